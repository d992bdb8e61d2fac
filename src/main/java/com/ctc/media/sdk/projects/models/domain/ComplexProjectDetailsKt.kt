/*
 * Returns updated project copies and works out a track's access status, without changing its
 * inputs.
 */
@file:JvmName("ComplexProjectDetailsKt")

package com.ctc.media.sdk.projects.models.domain

import com.ctc.media.sdk.models.ContentType

internal fun ComplexProjectDetails.markPlayedTrack(
    seasonId: Int,
    trackId: Int
): ComplexProjectDetails {
    val updatedSeasons = seasons.map { season ->
        if (season.seasonId == seasonId) {
            // Every track in the matched season is rewritten, so only trackId stays played there.
            val updatedTracks = season.tracks.map { track ->
                track.copy(isPlayed = track.trackId == trackId)
            }
            return@map season.copy(tracks = updatedTracks)
        }
        return@map season
    }

    // copy reruns the constructor, so tracks is rebuilt from the new seasons.
    return copy(seasons = updatedSeasons)
}

internal fun calculateTrackStatus(
    isFree: Boolean,
    type: ContentType,
    hasActiveSubscription: Boolean,
    hasBought: Boolean
): TrackStatus {
    if (isFree) return TrackStatus.open
    // SVOD content, or paid content with an active subscription, gets subscription.
    if (type != ContentType.SVOD && !hasActiveSubscription) {
        if (hasBought) return TrackStatus.open
        return TrackStatus.blocked
    }
    return TrackStatus.subscription
}
