/*
 * Navigation callbacks for the purchase screens. Every method shown has an empty default, so the
 * error dialog never calls onPositiveClick unless an implementer overrides it.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.advert.models.AdvertDisplayConfig

interface PurchaseNavigationDelegate : PurchaseLogicNavigationDelegate {

    fun showErrorDialog(onPositiveClick: () -> Unit) {
        // do nothing
    }

    override fun showLoader() {}

    override fun hideLoader() {}

    fun closePurchaseScreen() {}

    override fun showAdvertScreen(
        advertConfig: AdvertDisplayConfig,
        streamingSessionId: String?,
        onAdvertFinishCallback: () -> Unit,
    ) {
        // do nothing
    }
}
