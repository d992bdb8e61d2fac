/*
 * Click event for choosing a track in the project screen's all_vid block, carrying non-null
 * project and track ids.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class SelectTrack(override val projectId: Int, override val trackId: Int) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "select_track"
    override val block: String = "all_vid"
    override val eventType: String = "click"
}
