/*
 * Automatic "payment_email" event on the payment screen. It has no eventValue override, so the
 * base value applies.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentEmailShowEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_email"
    override val screen = "payment"
    override val eventType = "auto"



}
