package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Subscription choice that sends the product id under the same key as bundle choice.
 */
class SubscriptionChooseClickEvent(private val screen: String, val ariesBundleId: Int) : BaseAppMetricaEvent() {
    private val eventName = "sub_choose"
    private val eventType = "click"

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventType() = eventType

    /**
     * Placed on the right, so it overrides a base param with the same key.
     */
    override fun getParams() = super.getParams() + mapOf(
        "shorts_aries_product_id" to ariesBundleId
    )
}
