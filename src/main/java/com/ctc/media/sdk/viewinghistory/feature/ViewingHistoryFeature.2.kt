package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract

import kotlinx.coroutines.flow.Flow

/**
 * Fallback used when no settings are provided higher in the composition; it reads the shared
 * DEFAULT instance, so its scroll state and router are shared too.
 */
internal val LocalViewingHistorySettings: ProvidableCompositionLocal<ViewingHistoryFeatureSettings> = compositionLocalOf {
    ViewingHistoryFeatureSettings.DEFAULT
}

@Composable
public fun ViewingHistoryScreen(
    sdk: StoriesSdk,
    config: ViewingHistoryFeatureSettings,
    content: @Composable (
        (
            state: ViewingHistoryContract.ScreenState,
            accept: (ViewingHistoryContract.Event) -> Unit,
            effects: Flow<ViewingHistoryContract.SideEffect>
        ) -> Unit
    )? = null,
) {
    // Every field of config is copied into the feature builder on each recomposition; a field
    // added to the settings but not listed here is silently ignored.
    sdk.features.viewingHistory {
        router = config.router
        customization = config.customization
        designSystemProvider = config.designSystemProvider
        safeArea = config.safeArea
        scrollState = config.scrollState
        analyticsListener = config.analyticsListener
    }.Content(content)
}
