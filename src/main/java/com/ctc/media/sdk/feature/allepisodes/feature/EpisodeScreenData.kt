/*
 * Pairs a project id with its list of seasons.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

data class EpisodeScreenData(
    val projectId: Int,
    val seasons: List<SeasonVO>
) {
    companion object {
        /**
         * Placeholder instance: project id -1 and an empty season list.
         */
        val default = EpisodeScreenData(-1, emptyList())
    }
}
