/*
 * Bundles the purchase feature's delegates, analytics listener, optional details and customization
 * into one mutable data class; each delegate defaults to an empty anonymous implementation.
 */
package com.ctc.media.sdk.feature.purcahse

import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseCustomization
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails

data class PurchaseFeatureSetting(
    var navigationDelegate: PurchaseNavigationDelegate = object : PurchaseNavigationDelegate {},

    var tariffClickDelegate: TariffsClickDelegate = object : TariffsClickDelegate {},

    var purchaseResultDelegate: PurchasedResultDelegate = object : PurchasedResultDelegate {},

    var analyticListener: ((SdkAnalyticEvent) -> Unit) = {},

    var details: PurchaseDetails? = null,

    var customization: PurchaseCustomization = PurchaseCustomization(),
)
