/*
 * Click on "exit" in the payment cancel popup. It shares name, screen, type and block with the
 * continue click and differs only in eventValue.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentCancelExitClickEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_cancel"
    override val screen = "payment"
    override val eventType = "click"
    override val eventValue = "exit"
    override val block = "popup"





}
