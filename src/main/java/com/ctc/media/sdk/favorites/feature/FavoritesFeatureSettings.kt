/*
 * Holds what the favorites feature takes from its host: a router, an Int-to-deep-link builder, a
 * composable design-system source, grid scroll state, customization, top padding and an analytics
 * callback.
 */
package com.ctc.media.sdk.favorites.feature

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

/**
 * Every property is a var, so a held instance can be changed after construction; analytics events
 * are dropped by default.
 */
data class FavoritesFeatureSettings(
    var router: FavoritesRouter,
    var deepLinkFactory: (Int) -> String,
    var designSystemProvider: @Composable () -> DesignSystem,
    var scrollState: LazyGridState,
    var customization: FavoriteFeatureCustomization = FavoriteFeatureCustomization(),
    var contentTopPaddings: Dp = 0.dp,
    var analyticsListener: (SdkAnalyticEvent) -> Unit = {}
) {

    internal companion object {
        /**
         * The design system reads LocalConfiguration, so its provider must run inside composition;
         * the one LazyGridState here is shared by every user of DEFAULT.
         */
        internal val DEFAULT = FavoritesFeatureSettings(
            router = FavoritesRouter.DEFAULT,
            deepLinkFactory = { "" },
            designSystemProvider = { getDefaultDesignSystem(LocalConfiguration.current) },
            scrollState = LazyGridState(),
            customization = FavoriteFeatureCustomization(),
            contentTopPaddings = 0.dp
        )
    }
}
