/*
 * Maps project details into the screen's data model, copying the project id and turning each
 * season and its tracks into SeasonVO and EpisodeVO values in their original order; an empty
 * season or track list yields an empty list.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails

internal fun ComplexProjectDetails.toSeasonScreenData(): EpisodeScreenData {
    return EpisodeScreenData(
        projectId = projectId,
        seasons = seasons.map {
            SeasonVO(
                seasonID = it.seasonId,
                seasonNumber = it.seasonNumber,
                episodes = it.tracks.map { track ->
                    EpisodeVO(
                        id = track.trackId,
                        type = track.type,
                        number = track.trackNumber,
                        isPlayed = track.isPlayed,
                        isWatched = track.isWatched,
                        trackStatus = track.status
                    )
                }
            )
        }
    )
}
