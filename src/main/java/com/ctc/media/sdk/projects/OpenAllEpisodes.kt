/*
 * Suspending wrapper that forwards the episode index unchanged to handleEpisodeClick.
 */
package com.ctc.media.sdk.projects

internal suspend fun ProjectViewModel.openAllEpisodes(index: Int) {
    handleEpisodeClick(index)
}
