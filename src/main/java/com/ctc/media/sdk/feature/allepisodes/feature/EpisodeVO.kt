/*
 * Holds one episode's identity, type, playback flags and track status as a value that
 * kotlinx.serialization can encode and decode.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

import com.ctc.media.sdk.projects.models.domain.TrackStatus
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.projects.models.domain.TrackTypeSerializer

import kotlinx.serialization.Serializable

/**
 * The type field is encoded through TrackTypeSerializer.
 */
@Serializable
data class EpisodeVO(
    val id: Int,
    @Serializable(TrackTypeSerializer::class)
    val type: TrackType,
    val number: Int,
    val isPlayed: Boolean,
    val isWatched: Boolean,
    val trackStatus: TrackStatus
)
