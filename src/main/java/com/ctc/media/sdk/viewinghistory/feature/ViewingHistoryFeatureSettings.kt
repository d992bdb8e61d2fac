/*
 * Bundles the viewing-history feature's configuration: router, a composable design-system
 * provider, customization, list scroll state, safe-area padding and an analytics callback. Every
 * property is var, so callers can swap one after construction.
 */
package com.ctc.media.sdk.viewinghistory.feature

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

public data class ViewingHistoryFeatureSettings(
    var router: ViewingHistoryFeatureRouter,
    var designSystemProvider: @Composable () -> DesignSystem,
    var customization: ViewingHistoryFeatureCustomization,
    var scrollState: LazyListState,
    var safeArea: PaddingValues = PaddingValues(
        top = 120.dp,
        bottom = 70.dp,
    ),
    var analyticsListener: (SdkAnalyticEvent) -> Unit = { },
) {
    public companion object {
        /**
         * One shared instance: its single LazyListState means all users of DEFAULT share one
         * scroll position. Changes to its var fields are seen everywhere. Analytics falls back to
         * the constructor's empty listener.
         */
        public val DEFAULT: ViewingHistoryFeatureSettings = ViewingHistoryFeatureSettings(
            router = ViewingHistoryFeatureRouter.DEFAULT,
            designSystemProvider = {
                LocalConfiguration.current.getDefaultDesignSystem()
            },
            customization = ViewingHistoryFeatureCustomization(),
            scrollState = LazyListState(),
            safeArea = PaddingValues(
                top = 120.dp,
                bottom = 70.dp,
            ),
        )
    }
}
