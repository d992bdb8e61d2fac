/*
 * Describes one purchase's details for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties and reading created_at through DateTimeSerializer.
 */
package com.ctc.media.data.domain.user.purchase.models.res

import com.ctc.media.data.core.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * Only createdAt is nullable, and no property has a default, so every key must be present when
 * decoding.
 */
@Serializable
data class PurchaseDetailsDto (
    @SerialName("created_at")
    @Serializable(with = DateTimeSerializer::class)
    val createdAt: DateTime?,
    @SerialName("track_id")
    val trackId: Int,
    @SerialName("track_number")
    val trackNumber: Int,
    @SerialName("season_number")
    val seasonNumber: Int,
    val rate: Int,
    @SerialName("virtual_currency_code")
    val virtualCurrencyCode: String,
    val project: ProjectDto
)
