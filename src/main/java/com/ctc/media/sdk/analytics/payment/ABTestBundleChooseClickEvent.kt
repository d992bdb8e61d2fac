/*
 * A bundle-choice click event that adds the bundle id under shorts_aries_product_id. Map plus
 * returns a new map, and that pair replaces any existing key.
 */
package com.ctc.media.sdk.analytics.payment

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class ABTestBundleChooseClickEvent(
    override val screen: String,
    val ariesBundleId: Int
) : BaseAnalyticEvent() {
    override val eventName: String = "bundle_choose"
    override val eventType: String = "click"

    override val params: Map<String, Any>
        get() = super.params + ("shorts_aries_product_id" to ariesBundleId)
}
