/*
 * Bundle choice click on a screen given by the caller. The bundle id is added to the base params.
 */
package com.ctc.media.analytics.events.payments

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class BundleChooseClickEvent(override val screen: String, val ariesBundleId: Int) : BaseAppMetricaEvent() {
    override val eventName = "bundle_choose"
    override val eventType = "click"


    /**
     * Because the right-hand map wins in plus, "shorts_aries_product_id" replaces any base key
     * with the same name.
     */
    override val params get() = super.params + mapOf(
        "shorts_aries_product_id" to ariesBundleId
    )
}
