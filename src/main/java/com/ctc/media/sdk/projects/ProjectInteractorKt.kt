/*
 * These extension functions return updated copies of ComplexProjectDetails and never change the
 * receiver. One flags a track as watched in every season, and the other sets which track in a
 * single season is played. @file:JvmName fixes the Java class name for these top-level functions.
 */
@file:JvmName("ProjectInteractorKt")

package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexSeasonDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

/**
 * This searches every season, so a repeated trackId is flagged in each one. An id with no match
 * returns an equal copy. isWatched is only ever set to true here and never cleared.
 */
fun ComplexProjectDetails.markWatchedTrack(trackId: Int) = copy(
    seasons = seasons.map { seasonItem ->
        seasonItem.copy(
            tracks = seasonItem.tracks.map { trackItem ->
                if (trackItem.trackId == trackId) {
                    trackItem.copy(isWatched = true)
                } else {
                    trackItem
                }
            }
        )
    }
)

fun ComplexProjectDetails.markPlayedTrack(seasonId: Int, trackId: Int) =
    copy(
        seasons = seasons.map { season ->
            if (season.seasonId == seasonId) {
                // Every track in the season is reset. For example, tracks 1, 2 and 3 with trackId
                // 2 give isPlayed false, true and false, while other seasons keep their flags.
                season.copy(
                    tracks = season.tracks.map { track ->
                        track.copy(isPlayed = track.trackId == trackId)
                    }
                )
            } else season
        }
    )
