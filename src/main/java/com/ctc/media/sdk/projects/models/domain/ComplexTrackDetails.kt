/*
 * Holds one track's identifiers, watch and play flags, status, type, optional gallery and purchase
 * flags as a serializable value.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

/**
 * The type field is encoded through TrackTypeSerializer, and trackRateId and trackGallery may be
 * null.
 */
@Serializable
data class ComplexTrackDetails(
    val trackId: Int,
    val projectId: Int,
    val seasonId: Int,
    val trackNumber: Int,
    val trackRateId: Int?,
    val isPlayed: Boolean,
    val isWatched: Boolean,
    val status: TrackStatus,
    @Serializable(with = TrackTypeSerializer::class)
    val type: TrackType,
    val trackGallery: ImageGallery?,
    val requiresPreviousPurchase: Boolean,
    val isFree: Boolean
)
