/*
 * Bundles the subtitle list's mutable configuration; only router lacks a default, so callers
 * supply one or use DEFAULT.
 */
package com.ctc.media.sdk.subtitles.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

data class SubtitlesListFeatureSettings(
    var router: SubtitleListRouter,
    var designSystemProvider: @Composable () -> DesignSystem = { LocalConfiguration.current.getDefaultDesignSystem() },
    var contentCustomization: SubtitleListContentCustomization = SubtitleListContentCustomization(),
    var analyticsListener: (SdkAnalyticEvent) -> Unit = {},
) {
    companion object {
        /**
         * A single shared instance with var properties, so mutating it affects every user.
         */
        val DEFAULT = SubtitlesListFeatureSettings(
            router = SubtitleListRouter.DEFAULT,
            designSystemProvider = { LocalConfiguration.current.getDefaultDesignSystem() },
            contentCustomization = SubtitleListContentCustomization(),
        )
    }
}
