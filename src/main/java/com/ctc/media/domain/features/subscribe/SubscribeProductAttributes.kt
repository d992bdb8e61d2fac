/*
 * Serializable attributes of a subscribe product: title, integer price with its currency, a type
 * string, and contents that may be absent.
 */
package com.ctc.media.domain.features.subscribe

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProductAttributes(
    val title: String,
    val currency: SubscriptionCurrency,
    val price: Int,
    val subscriptionContents: SubscriptionContents?,
    val type: String
)
