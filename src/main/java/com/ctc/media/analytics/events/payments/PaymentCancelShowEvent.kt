package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Auto-fired when the cancel popup appears. It sends no value, unlike the two click events.
 */
class PaymentCancelShowEvent : BaseAppMetricaEvent() {
    private val eventName = "payment_cancel"
    private val screen = "payment"
    private val eventType = "auto"
    private val block = "popup"

    override fun getEventName() = eventName

    override fun getScreen() = screen

    override fun getEventType() = eventType

    override fun getBlock() = block
}
