/*
 * A subscription-choice click event that adds the bundle id to the base params under
 * shorts_aries_product_id. Map plus builds a new map, and the added pair overrides any existing
 * entry.
 */
package com.ctc.media.sdk.analytics.payment

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class SubscriptionChooseClickEvent(
    override val screen: String,
    val ariesBundleId: Int
) : BaseAnalyticEvent() {
    override val eventName: String = "sub_choose"
    override val eventType: String = "click"

    override val params: Map<String, Any>
        get() = super.params + ("shorts_aries_product_id" to ariesBundleId)
}
