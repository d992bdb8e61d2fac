/*
 * A bundle-choice click whose event value packs the bundle details into one string.
 */
package com.ctc.media.sdk.analytics.payment

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

class BundleChooseClickEvent(
    override val screen: String,
    position: Int,
    price: Int,
    amount: Int,
) : BaseAnalyticEvent() {
    override val eventName: String = "bundle_choose"
    override val eventType: String = "click"
    /**
     * The order is position, amount, price, screen, so position 2, amount 100 and price 499 on
     * screen shop gives 2_100_499_shop.
     */
    override val eventValue: String = "${position}_${amount}_${price}_$screen"
}
