package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * "exit" choice in the payment cancel popup. It shares its name, screen and block with "continue".
 */
class PaymentCancelExitClickEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_cancel"
    private val screen = "payment"
    private val eventType = "click"
    private val eventValue = "exit"
    private val block = "popup"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType

    override fun getEventValue() = eventValue

    override fun getBlock() = block
}
