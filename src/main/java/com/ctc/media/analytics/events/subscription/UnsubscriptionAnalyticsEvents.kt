/*
 * Groups analytics events for the unsubscribe survey; its one event reports "surv_res"
 * automatically from the profile screen.
 */
package com.ctc.media.analytics.events.subscription

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class UnsubscriptionAnalyticsEvents {
    class SendUnsubscriptionFormEvent(surveyForm: String) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "profile"
        override val eventType: String
            get() = "auto"
        override val eventName: String
            get() = "surv_res"
        /**
         * The survey form string is sent unchanged as the event value.
         */
        override val eventValue: String = surveyForm
    }
}
