package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Back click on the payment email step. Only the value differs from the continue event.
 */
class PaymentEmailBackClickEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_email"
    private val screen = "payment"
    private val eventType = "click"
    private val eventValue = "back"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType

    override fun getEventValue() = eventValue
}
