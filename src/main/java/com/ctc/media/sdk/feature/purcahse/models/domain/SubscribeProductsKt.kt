/*
 * Maps catalog products and current subscriptions onto one shared SubscriptionBenefitInfo shape.
 */
@file:JvmName("SubscribeProductsKt")

package com.ctc.media.sdk.feature.purcahse.models.domain

/**
 * Currency comes from codeIso4217, and a missing subscriptionContents gives an empty durationIso.
 */
fun SubscribeProducts.toSubscriptionBenefitInfo() = SubscriptionBenefitInfo(
    id = this.id,
    price = this.attributes.price,
    currencyCode = this.attributes.currency.codeIso4217,
    durationIso = this.attributes.subscriptionContents?.durationIso ?: ""
)

/**
 * Copies fields as they are, taking duration as durationIso.
 */
fun CurrentSubscription.toSubscriptionBenefitInfo() = SubscriptionBenefitInfo(
    id = this.id,
    price = this.productPrice,
    currencyCode = this.currencyCode,
    durationIso = this.duration
)
