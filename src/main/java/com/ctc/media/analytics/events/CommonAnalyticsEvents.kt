/*
 * Holds Error, an automatic event named error that carries the given screen and value in the base
 * map.
 */
package com.ctc.media.analytics.events

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class CommonAnalyticsEvents {

    class Error(
        override val screen: String,
        override val eventValue: String
    ) : BaseAppMetricaEvent() {
        override val eventName = "error"

        override val eventType = "auto"
    }
}
