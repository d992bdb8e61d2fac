/*
 * Describes a user's current subscription as decoded by kotlinx.serialization from snake_case JSON
 * keys, turning the start and end timestamps into Joda DateTime values through DateTimeSerializer.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Only productDescription has a default and may be absent or null; a missing value for any other
 * key makes decoding fail. The duration and currency code stay plain strings and are not parsed.
 */
@Serializable
data class CurrentSubscriptionDto(
    val id: Int,
    @SerialName("product_id")
    val productId: Int,
    @SerialName("product_title")
    val productTitle: String,
    @SerialName("product_description")
    val productDescription: String? = null,
    @SerialName("product_price")
    val productPrice: Int,
    @SerialName("currency_code_iso4217")
    val currencyCode: String,
    @SerialName("duration_iso8601")
    val duration: String,
    @SerialName("start_at")
    @Serializable(with = DateTimeSerializer::class)
    val startAt: DateTime,
    @SerialName("end_at")
    @Serializable(with = DateTimeSerializer::class)
    val endAt: DateTime,
    @SerialName("auto_renewal")
    val autoRenewal: Boolean,
    @SerialName("is_active")
    val isActive: Boolean
)
