package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

/**
 * Decoding goes through TrackTypeSerializer, so any unrecognised type string becomes UNDEFINED
 * instead of throwing.
 */
@Serializable(with = TrackTypeSerializer::class)
enum class TrackType {

    /** Трейлер. */
    TRAILER,

    /** Серия. */
    EPISODE,

    /** Неопределенный или неизвестный тип трека. */
    UNDEFINED
}
