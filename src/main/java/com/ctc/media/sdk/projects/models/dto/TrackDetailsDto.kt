/*
 * Holds the kotlinx.serialization model of a track's details payload, mapping snake_case JSON keys
 * onto camelCase properties through SerialName.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.TrackTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the type key is absent, type falls back to TrackType.UNDEFINED, and it is decoded through
 * TrackTypeSerializer. The nullable properties have no defaults, so under default Json settings
 * their keys must still be present, though null is accepted.
 */
@Serializable
data class TrackDetailsDto(
    val title: String,
    @SerialName("project_id") val projectId: Int,
    @SerialName("is_free") val isFree: Boolean,
    val type: @Serializable(with = TrackTypeSerializer::class) TrackType = TrackType.UNDEFINED,
    @SerialName("season_id") val seasonId: Int,
    val number: Int,
    val image: ImageGalleryDto?,
    @SerialName("deep_link") val deepLink: String,
    @SerialName("purchased_by_user") val purchaseByUser: Boolean,
    @SerialName("aries_track_rate_id") val trackRatesId: Int?,
    @SerialName("requires_previous_purchase") val requiresPreviousPurchase: Boolean?,
    @SerialName("viewed_by_user") val viewedByUser: Boolean?,
)
