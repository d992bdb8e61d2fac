/*
 * Groups three feed analytics events as nested classes of a holder class that has no members of
 * its own. Each event fixes its name and type and takes the project id from the caller.
 */
package com.ctc.media.sdk.analytics.feed

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class FeedAnalyticsEvents {

    /**
     * This is the only event here that takes its screen from the caller, and the only one that
     * also sets block, to all_vid.
     */
    class Close(
        override val projectId: Int,
        override val screen: String
    ) : BaseAnalyticEvent() {
        override val eventName = "close"
        override val eventType = "auto"
        override val block = "all_vid"
    }

    class ToProj(override val projectId: Int) : BaseAnalyticEvent() {
        override val screen = "for_u"
        override val eventName = "to_proj"
        override val eventType = "auto"
    }

    class FullEvent(override val projectId: Int) : BaseAnalyticEvent() {
        override val screen = "for_u"
        override val eventName = "full"
        override val eventType = "click"
    }
}
