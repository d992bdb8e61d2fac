package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * "continue" choice in the payment cancel popup; it pairs with the "exit" event.
 */
class PaymentCancelContinueClickEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_cancel"
    private val screen = "payment"
    private val eventType = "click"
    private val eventValue = "continue"
    private val block = "popup"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType

    override fun getEventValue() = eventValue

    override fun getBlock() = block
}
