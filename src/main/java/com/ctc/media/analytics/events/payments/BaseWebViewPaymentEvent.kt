package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Generic payment event whose name and extra parameters come from the caller.
 */
class BaseWebViewPaymentEvent(
    private val eventName: String,
    private val payload: Map<String, String>
) : BaseAppMetricaEvent() {
    override fun getEventName() = eventName

    /**
     * With Map plus, payload entries override base params that share a key.
     */
    override fun getParams() = super.getParams() + payload
}
