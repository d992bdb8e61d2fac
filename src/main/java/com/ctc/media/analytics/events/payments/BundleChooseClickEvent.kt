package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

/**
 * Bundle choice. The product id is sent as an Int param on top of the base params.
 */
class BundleChooseClickEvent(private val screen: String, val ariesBundleId: Int) : BaseAppMetricaEvent() {
    private val eventName = "bundle_choose"
    private val eventType = "click"

    override fun getScreen() = screen
    override fun getEventName() = eventName
    override fun getEventType() = eventType

    /**
     * Placed on the right, so it replaces any base param with the same key.
     */
    override fun getParams() = super.getParams() + mapOf(
        "shorts_aries_product_id" to ariesBundleId
    )
}
