/*
 * Groups the feed event types under one outer class. Each nested class extends
 * BaseAppMetricaEvent, takes a project id and overrides the name and type with constant getters.
 * Members it does not override keep the base class values.
 */
package com.ctc.media.analytics.events.main.feed

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class FeedAnalyticsEvents {

    class FullEvent(override val projectId: Int) : BaseAppMetricaEvent() {
        override val screen get() = "for_u"
        override val eventName get() = "full"
        override val eventType get() = "click"
    }

    class ToProj(override val projectId: Int) : BaseAppMetricaEvent() {
        override val screen get() = "for_u"
        override val eventName get() = "to_proj"
        override val eventType get() = "auto"
    }

    /**
     * Close takes the screen from the caller instead of fixing it, so one close event can be
     * tagged for different screens, always under block "all_vid".
     */
    class Close(override val projectId: Int, override val screen: String) : BaseAppMetricaEvent() {
        override val eventName get() = "close"
        override val eventType get() = "auto"
        override val block get() = "all_vid"
    }

}
