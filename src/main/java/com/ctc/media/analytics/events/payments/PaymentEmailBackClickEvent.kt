/*
 * Click on "back" in the payment email step. It differs from the continue click only by
 * eventValue.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentEmailBackClickEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_email"
    override val screen = "payment"
    override val eventType = "click"
    override val eventValue = "back"




}
