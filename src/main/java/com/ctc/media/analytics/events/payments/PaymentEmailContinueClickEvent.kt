package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Continue click on the payment email step. It shares its name with the show event.
 */
class PaymentEmailContinueClickEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_email"
    private val screen = "payment"
    private val eventType = "click"
    private val eventValue = "continue"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType

    override fun getEventValue() = eventValue
}
