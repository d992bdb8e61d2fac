package com.ctc.media.sdk.feature.allepisodes.feature

/**
 * One season of the episodes screen with its episodes in order.
 */
data class SeasonVO(
    val seasonNumber: Int,
    val seasonID: Int,
    val episodes: List<EpisodeVO>
)
