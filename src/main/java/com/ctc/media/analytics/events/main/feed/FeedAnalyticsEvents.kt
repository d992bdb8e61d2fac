package com.ctc.media.analytics.events.main.feed

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Groups the feed events for the "for_u" screen; only Close takes its screen from the caller.
 */
class FeedAnalyticsEvents {

    /**
     * Sent as a "click" when the full view is requested for a project.
     */
    class FullEvent(private val projectId: Int) : BaseAppMetricaEvent() {
        override fun getProjectId() = projectId
        override fun getScreen() = "for_u"
        override fun getEventName() = "full"
        override fun getEventType() = "click"
    }

    /**
     * Sent as "auto", with no user tap, when the feed moves to a project.
     */
    class ToProj(private val projectId: Int) : BaseAppMetricaEvent() {
        override fun getProjectId() = projectId
        override fun getScreen() = "for_u"
        override fun getEventName() = "to_proj"
        override fun getEventType() = "auto"
    }

    /**
     * The screen comes from the caller, but the block is always "all_vid".
     */
    class Close(private val projectId: Int, private val screen: String) : BaseAppMetricaEvent() {
        override fun getProjectId() = projectId
        override fun getScreen() = screen
        override fun getEventName() = "close"
        override fun getEventType() = "auto"
        override fun getBlock() = "all_vid"
    }

}
