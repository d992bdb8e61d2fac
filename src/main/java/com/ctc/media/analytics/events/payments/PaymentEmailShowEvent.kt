package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Auto-fired when the payment email step appears, with no value set.
 */
class PaymentEmailShowEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_email"
    private val screen = "payment"
    private val eventType = "auto"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType
}
