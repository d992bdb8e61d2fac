package com.ctc.media.analytics.events.main.feed

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Swipe on the "for_u" screen. The project id may be null, but the track id is always present.
 */
class SwipeAnalyticsEvent(
    private val projectId: Int?,
    private val trackId: Int
) : BaseAppMetricaEvent() {

    /**
     * Null is passed through unchanged when the swipe has no project.
     */
    override fun getProjectId(): Int? {
        return projectId
    }

    override fun getTrackId(): Int {
        return trackId
    }

    override fun getScreen() = "for_u"

    override fun getEventName() = "swipe"

    override fun getEventType() = "click"
}
