/*
 * Serializable product attributes, where subscriptionContents maps from the JSON key
 * subscription_contents and defaults to null when that key is absent.
 */
package com.ctc.media.data.domain.subscribe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProductAttributesDto(
    val title: String,
    val currency: SubscriptionCurrencyDto,
    val price: Int,
    @SerialName("subscription_contents") val subscriptionContents: SubscriptionContentsDto? = null,
    val type: String,
)
