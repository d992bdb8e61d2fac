/*
 * Singleton click event named "agreements_s" on splash_screen; it differs from
 * AgreementsEventClick only in its event name.
 */
package com.ctc.media.analytics.events.splash

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

object AgreementsSEventClick : BaseAppMetricaEvent() {
    override val eventName: String
        get() = "agreements_s"
    override val screen: String
        get() = "splash_screen"
    override val eventType: String
        get() = "click"
}
