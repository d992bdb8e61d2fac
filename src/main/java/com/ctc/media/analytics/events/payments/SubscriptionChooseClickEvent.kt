/*
 * Subscription choice click on a screen given by the caller. The bundle id is added to the base
 * params.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class SubscriptionChooseClickEvent(override val screen: String, val ariesBundleId: Int) : BaseAppMetricaEvent() {
    override val eventName = "sub_choose"
    override val eventType = "click"


    /**
     * The product id is keyed the same way as in the bundle choice event and overrides any base
     * key of that name.
     */
    override val params get() = super.params + mapOf(
        "shorts_aries_product_id" to ariesBundleId
    )
}
