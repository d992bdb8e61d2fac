/*
 * Automatic event sent when the payment cancel popup appears. eventValue is not overridden, so the
 * base value applies.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class PaymentCancelShowEvent : BaseAppMetricaEvent() {
    override val eventName = "payment_cancel"
    override val screen = "payment"
    override val eventType = "auto"
    override val block = "popup"




}
