package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.projects.models.domain.TrackType

/**
 * Picks the trailer with the lowest trackId, so the result stays stable when several trailers
 * exist; null when none do.
 */
internal fun ComplexProjectDetails.getTrailer(): ComplexTrackDetails? {
    return tracks
        .filter { track -> track.type == TrackType.TRAILER }
        .minByOrNull { track -> track.trackId }
}

/**
 * Searches season tracks only, not the top-level tracks list; stops at the first match and returns
 * null if no season holds it.
 */
internal fun ComplexProjectDetails.findTrackInfoById(trackId: Int): ComplexTrackDetails? {
    return seasons.asSequence()
        .flatMap { season -> season.tracks.asSequence() }
        .find { track -> track.trackId == trackId }
}
