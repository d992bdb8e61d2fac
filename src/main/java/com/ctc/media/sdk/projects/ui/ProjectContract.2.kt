package com.ctc.media.sdk.projects.ui

import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

/**
 * Returns -1 when the project, its track list or the track is missing; callers must treat -1 as
 * "no current track".
 */
fun ProjectContract.ProjectState.getCurrentTrackId(): Int {
    return projectInformation?.tracks?.get(currentTrack)?.trackId ?: -1
}

fun ProjectContract.ProjectState.getCurrentTrack(): ComplexTrackDetails? {
    // Looks up by season then track, and out-of-range indices give null instead of throwing.
    return projectInformation?.seasons?.getOrNull(currentSeason)?.tracks?.getOrNull(currentTrack)
}

fun ProjectContract.ProjectState.getCurrentTrackNumber(): Int {
    return projectInformation?.tracks?.get(currentTrack)?.trackNumber ?: -1
}
