/*
 * Labels a track as either a numbered episode or a trailer.
 */
package com.ctc.media.sdk.favorites.models.domain

sealed class TrackName {
    data class Episode(
        val number: Int,
    ) : TrackName()

    data object Trailer : TrackName()
}
