/*
 * Click on "continue" in the payment email step, with "payment_email" as the name and "payment" as
 * the screen.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentEmailContinueClickEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_email"
    override val screen = "payment"
    override val eventType = "click"
    override val eventValue = "continue"




}
