/*
 * Models a subscription product's attributes decoded from JSON, with its currency and contents in
 * nested DTOs.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only subscription_contents may be missing from the JSON, in which case it decodes as null; all
 * other fields are required.
 */
@Serializable
data class SubscribeProductAttributesDto(
    val title: String,
    val currency: SubscriptionCurrencyDto,
    val price: Int,
    @SerialName("subscription_contents")
    val subscriptionContents: SubscriptionContentsDto? = null,
    val type: String,
)
