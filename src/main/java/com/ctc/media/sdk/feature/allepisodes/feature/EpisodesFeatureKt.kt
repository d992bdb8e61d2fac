/*
 * Public Compose entry point for the all-episodes screen, plus the composition local that carries
 * its settings. AllEpisodesScreen copies the caller's config into the SDK's episodes feature and
 * renders it.
 */
package com.ctc.media.sdk.feature.allepisodes.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenContract

import kotlinx.coroutines.flow.Flow

/**
 * Outside any provider, readers get EpisodesFeatureSettings.DEFAULT.
 */
public val LocalEpisodesSettings: ProvidableCompositionLocal<EpisodesFeatureSettings> =
    compositionLocalOf { EpisodesFeatureSettings.DEFAULT }

@Composable
public fun AllEpisodesScreen(
    sdk: StoriesSdk,
    config: EpisodesFeatureSettings,
    content: @Composable ((EpisodesScreenContract.State, (EpisodesScreenContract.Event) -> Unit, Flow<EpisodesScreenContract.Effect>) -> Unit)? = null,
) {
    // The builder block copies the caller's config field by field onto the receiver before Content
    // draws the screen.
    sdk.features
        .allEpisodes {
            this@allEpisodes.screenData = config.screenData
            this@allEpisodes.clickDelegate = config.clickDelegate
            this@allEpisodes.analyticListener = config.analyticListener
            this@allEpisodes.overlayHintDelegate = config.overlayHintDelegate
            this@allEpisodes.customization = config.customization
        }
        .Content(content)
}
