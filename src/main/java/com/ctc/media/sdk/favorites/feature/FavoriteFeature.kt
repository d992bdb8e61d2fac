/*
 * Defines a composition local for favorites settings and a composable that configures the SDK's
 * favorites feature from given settings and renders it.
 */
package com.ctc.media.sdk.favorites.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.favorites.FavoriteScreenContract

import kotlinx.coroutines.flow.Flow

/**
 * Readers with no provider above them get FavoritesFeatureSettings.DEFAULT.
 */
val LocalFavoritesSettings: ProvidableCompositionLocal<FavoritesFeatureSettings> =
    compositionLocalOf { FavoritesFeatureSettings.DEFAULT }

@Composable
fun FavoritesScreen(
    sdk: StoriesSdk,
    config: FavoritesFeatureSettings,
    overlayBuilder: (@Composable (
        state: FavoriteScreenContract.State,
        processIntent: (FavoriteScreenContract.Event) -> Unit,
        effects: Flow<FavoriteScreenContract.Effect>,
    ) -> Unit)? = null,
) {
    // Copies each config field into the favorites builder, then renders the result, giving
    // overlayBuilder the screen state, event handler and effects flow.
    sdk.features.favorites {
        router = config.router
        customization = config.customization
        deepLinkFactory = config.deepLinkFactory
        designSystemProvider = config.designSystemProvider
        contentTopPaddings = config.contentTopPaddings
        scrollState = config.scrollState
        analyticsListener = config.analyticsListener
    }.Content(overlayBuilder)
}
