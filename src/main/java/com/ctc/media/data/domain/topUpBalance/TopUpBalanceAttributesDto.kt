/*
 * Carries the attributes of a top-up balance entry, decoded with kotlinx.serialization, with
 * nested bundle, currency and subscription content objects.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the input decodes to null;
 * snake_case keys map to camelCase properties through SerialName.
 */
@Serializable
data class TopUpBalanceAttributesDto(
    @SerialName("bundle_contents") val bundleContents: List<TopUpBalanceBundleContentDto>? = null,
    val currency: TopUpBalanceCurrencyDto? = null,
    val description: String? = null,
    @SerialName("external_id") val externalId: String? = null,
    val price: Int? = null,
    @SerialName("sequence_number") val sequenceNumber: Int? = null,
    @SerialName("subscription_contents") val subscriptionContents: TopUpBalanceSubscriptionContentsDto? = null,
    val title: String? = null,
    val type: String? = null
)
