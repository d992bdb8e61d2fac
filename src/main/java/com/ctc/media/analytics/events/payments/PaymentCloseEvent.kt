package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Click that closes payment. It sets no value or block, so the base defaults apply.
 */
class PaymentCloseEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_close"
    private val screen = "payment"
    private val eventType = "click"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType
}
