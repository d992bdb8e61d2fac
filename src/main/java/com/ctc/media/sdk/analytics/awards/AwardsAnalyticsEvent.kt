/*
 * Defines three analytics events for the awards screen, each carrying the award code as its event
 * value. They differ only in name and type: rewarding and show are reported automatically, while
 * completion is reported as a click.
 */
package com.ctc.media.sdk.analytics.awards

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class AwardsAnalyticsEvent {

    class AwardingEvent(awardCode: String) : BaseAnalyticEvent() {
        override val screen = "awards"
        override val eventName = "rewarding"
        override val eventType = "auto"
        override val eventValue = awardCode
    }

    class ShowAwardEvent(awardCode: String) : BaseAnalyticEvent() {
        override val screen = "awards"
        override val eventName = "show"
        override val eventType = "auto"
        override val eventValue = awardCode
    }

    class AwardExecutionClickEvent(awardCode: String) : BaseAnalyticEvent() {
        override val screen = "awards"
        override val eventName = "complete"
        override val eventType = "click"
        override val eventValue = awardCode
    }
}
