/*
 * Suspending wrapper that forwards the track details unchanged to buyEpisode.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

internal suspend fun ProjectViewModel.buyEpisodeTrack(
    trackInfo: ComplexTrackDetails
) {
    buyEpisode(trackInfo)
}
