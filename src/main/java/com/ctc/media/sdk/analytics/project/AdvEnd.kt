/*
 * Automatic event on the project screen's popup_u block carrying the project, the track and a
 * caller-supplied event value.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class AdvEnd(override val projectId: Int, override val trackId: Int, override val eventValue: String): BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventType: String = "auto"
    override val eventName: String = "adv_end"
    override val block: String = "popup_u"
}
