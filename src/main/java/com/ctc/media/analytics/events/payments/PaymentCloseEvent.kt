/*
 * Click that closes the payment screen. Name, screen and type are fixed, and eventValue is not
 * overridden.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentCloseEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_close"
    override val screen = "payment"
    override val eventType = "click"



}
