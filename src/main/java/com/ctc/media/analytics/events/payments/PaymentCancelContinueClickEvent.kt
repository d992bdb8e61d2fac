/*
 * Click on "continue" in the payment cancel popup. All five overridden fields are constants, so
 * instances carry no state.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentCancelContinueClickEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_cancel"
    override val screen = "payment"
    override val eventType = "click"
    override val eventValue = "continue"
    override val block = "popup"





}
