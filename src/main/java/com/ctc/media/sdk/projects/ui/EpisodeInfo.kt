package com.ctc.media.sdk.projects.ui

/**
 * The episode shown in the overlay: its number within the season and the season's episode count.
 */
data class EpisodeInfo(
    val episodeNumber: Int = 0,
    val maxEpisodeCount: Int = 0,
)
