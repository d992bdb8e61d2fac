/*
 * Models a top-up balance offer decoded with kotlinx.serialization, mapping snake_case JSON keys
 * onto camelCase properties.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload missing any key still decodes with that field left
 * null; keys without SerialName must match the property name exactly.
 */
@Serializable
data class TopUpBalanceAttributesDto(
    @SerialName("bundle_contents")
    val bundleContents: List<TopUpBalanceBundleContentDto>? = null,

    val currency: TopUpBalanceCurrencyDto? = null,

    val description: String? = null,

    @SerialName("external_id")
    val externalId: String? = null,

    val price: Int? = null,

    @SerialName("sequence_number")
    val sequenceNumber: Int? = null,

    @SerialName("subscription_contents")
    val subscriptionContents: TopUpBalanceSubscriptionContentsDto? = null,

    val title: String? = null,

    val type: String? = null
)
