/*
 * Click event for closing the all_vid block on the project screen; projectId may be null.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class CloseEpisodes(override val projectId: Int?) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "close"
    override val block: String = "all_vid"
    override val eventType: String = "click"
}
