/*
 * Turns either a current subscription or a subscribe product into the SDK's
 * SubscriptionBenefitInfo, passing id, price, currency code and duration positionally in that
 * order. Fully qualified names pick the SDK class over the same-named class in this package.
 */
@file:JvmName("SubscribeProductsKt")

package com.ctc.media.domain.features.subscribe

import com.ctc.media.sdk.feature.purcahse.models.domain.CurrentSubscription

fun CurrentSubscription.toSubscriptionBenefitInfo(): com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo {
    return com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo(
        id,
        productPrice,
        currencyCode,
        duration
    )
}

/**
 * The currency code is read from the currency's codeIso4217. With no subscription contents, the
 * duration becomes an empty string rather than null.
 */
fun SubscribeProducts.toSubscriptionBenefitInfo(): com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo {
    return com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo(
        id,
        attributes.price,
        attributes.currency.codeIso4217,
        attributes.subscriptionContents?.durationIso ?: ""
    )
}
