/*
 * Bundles the episodes screen's data, delegates, analytics listener and look, each defaulting to a
 * no-op or a default value.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.allepisodes.feature.customization.EpisodesCustomization

/**
 * Settings of the episodes screen; every field has a default, and EpisodesFeature.configure
 * changes them in place.
 */
data class EpisodesFeatureSettings(
    var screenData: EpisodeScreenData = EpisodeScreenData.default,
    var clickDelegate: EpisodesFeature.AllEpisodesClickDelegate = object : EpisodesFeature.AllEpisodesClickDelegate {},
    var analyticListener: (SdkAnalyticEvent) -> Unit = {},
    var overlayHintDelegate: EpisodesFeature.OverlayHintDelegate = object : EpisodesFeature.OverlayHintDelegate {},
    var customization: EpisodesCustomization = EpisodesCustomization(),
) {
    companion object {
        /**
         * DEFAULT is one shared instance whose properties are vars, so changing it changes it for
         * every holder; copy() gives an independent instance.
         */
        val DEFAULT = EpisodesFeatureSettings()
    }
}
