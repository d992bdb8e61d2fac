/*
 * Serializable product attributes; a null subscriptionContents becomes an empty durationIso when
 * mapped to benefit info.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProductAttributes(
    val title : String,
    val currency : SubscriptionCurrency,
    val price : Int,
    val subscriptionContents: SubscriptionContents?,
    val type : String
)
