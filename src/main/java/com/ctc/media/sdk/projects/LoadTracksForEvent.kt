/*
 * Suspending wrapper that forwards the track index and project details unchanged to loadTracks.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails

internal suspend fun ProjectViewModel.loadTracksForEvent(
    index: Int,
    details: ComplexProjectDetails
) {
    loadTracks(index, details)
}
