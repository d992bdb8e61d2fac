/*
 * Holds one purchase decoded from JSON: SerialName maps snake_case keys to properties,
 * DateTimeSerializer reads createdAt, and project nests a ProjectDto.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.utils.serializers.DateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

/**
 * No property has a default, so every key must be present; only createdAt may be null.
 */
@Serializable
data class PurchaseDetailsDto(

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
