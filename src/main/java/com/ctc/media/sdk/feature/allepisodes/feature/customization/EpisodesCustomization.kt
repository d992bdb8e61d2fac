/*
 * Bundles the title, grid, seasons-view and episode-view customizations into one value.
 */
package com.ctc.media.sdk.feature.allepisodes.feature.customization

/**
 * Because it is a data class, copy() lets a caller change one nested part while keeping the other
 * defaults.
 */
data class EpisodesCustomization(
    val titleCustomization: TitleCustomization = TitleCustomization(),
    val gridCustomization: EpisodesGridCustomization = EpisodesGridCustomization(),
    val seasonsViewCustomization: SeasonsViewCustomization = SeasonsViewCustomization(),
    val episodeViewCustomization: EpisodeViewCustomization = EpisodeViewCustomization()
)
