package com.ctc.media.sdk.subtitles.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.subtitles.SubtitlesContract
import kotlinx.coroutines.flow.Flow

/**
 * Fallback used when no provider supplies settings; its router ignores confirmation requests, so
 * nothing is shown by default.
 */
val LocalSubtitlesSettings = compositionLocalOf { SubtitlesListFeatureSettings.DEFAULT }

@Composable
fun SubtitlesScreen(
    sdk: StoriesSdk,
    config: SubtitlesListFeatureSettings,
    screenState: (@Composable (SubtitlesContract.ScreenState, (SubtitlesContract.Event) -> Unit, Flow<Unit>) -> Unit)? = null,
) {
    // Every field of config is copied onto the feature builder each time this composes, so the
    // settings passed in replace any earlier values.
    sdk.features.subtitles {
        this.router = config.router
        this.contentCustomization = config.contentCustomization
        this.designSystemProvider = config.designSystemProvider
        this.analyticsListener = config.analyticsListener
    }.Content(screenState = screenState)
}
