/*
 * Payment event with a name chosen by the caller. Its payload entries are appended to the base
 * parameters.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class BaseWebViewPaymentEvent(
    override val eventName: String,
    private val payload: Map<String, String>
) : BaseAppMetricaEvent() {

    /**
     * With Map plus, a payload key that matches a base key overwrites the base value.
     */
    override val params get() = super.params + payload
}
