/*
 * Automatic project-screen event reporting the track id it was created with; it sets no block of
 * its own.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class NextTrack(override val trackId: Int) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "next"
    override val eventType: String = "auto"
}
