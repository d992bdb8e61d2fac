/*
 * Bundles content and empty-screen customizations with a loader composable; every part has a
 * default, and the default loader draws nothing.
 */
package com.ctc.media.sdk.favorites.feature

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

data class FavoriteFeatureCustomization(
    val contentCustomization: FavoriteContentCustomization = FavoriteContentCustomization(),
    val emptyContentCustomization: FavoriteEmptyScreenCustomization = FavoriteEmptyScreenCustomization(),
    val loader: @Composable BoxScope.() -> Unit = {},
)
