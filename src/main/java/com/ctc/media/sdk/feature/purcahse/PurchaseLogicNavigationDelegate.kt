/*
 * Declares the navigation callbacks the purchase logic uses to drive screens and the loader; every
 * method has an empty default body, so implementers override only what they handle.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.advert.models.AdvertDisplayConfig
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo

interface PurchaseLogicNavigationDelegate {
    fun showAdvertScreen(
        advertConfig: AdvertDisplayConfig,
        streamingSessionId: String?,
        onAdvertFinishCallback: () -> Unit
    ) {}

    fun showBenefitsScreen(benefits: SubscriptionBenefitInfo) {}

    fun showPaymentWebView(url: String) {}

    /**
     * The default body never invokes callBack.
     */
    fun showEmailSubmitting(callBack: (String?) -> Unit) {}

    fun closePaymentScreen() {}

    fun showRegistrationFlow() {}

    fun showLoader() {}

    fun hideLoader() {}
}
