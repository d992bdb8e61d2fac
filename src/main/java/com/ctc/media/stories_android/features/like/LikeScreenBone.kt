/*
 * Wires the likes feature into the screen. Dependencies come lazily from the DI container and are
 * bundled with styling and a shared scroll state into one LikesFeatureSettings. The class itself
 * acts as the router the feature calls to open a track, and feature events are converted and
 * posted to analytics.
 */
package com.ctc.media.stories_android.features.like

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.projectLink
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.likes.feature.LikeFeatureContentCustomization
import com.ctc.media.sdk.likes.feature.LikeFeatureCustomization
import com.ctc.media.sdk.likes.feature.LikeFeatureEmptyContentCustomization
import com.ctc.media.sdk.likes.feature.LikesFeatureSettings
import com.ctc.media.sdk.likes.feature.LikesRouter
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.fadeLeftEdge
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.uikit.designSystem

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx

class LikeScreenBone(override val di: DI): Phalanx(), DIAware, LikesRouter {
    /**
     * The tag selects a specific LinkFactory binding, resolved lazily on first use.
     */
    private val linkFactory by instance<LinkFactory>(tag = "DeeplinkFactory")
    private val analService by instance<AnalyticService>()
    val sdk by instance<StoriesSdk>()
    /**
     * A single instance starts at the top and is handed to the settings, so this bone holds the
     * feature's scroll position.
     */
    val scrollState = ScrollState(0)

    override val seed: () -> LikeScreenFragment = ::LikeScreenFragment

    /**
     * Passing this as the LikesRouter routes track opens back to goToTrack. The lambdas defer link
     * building and design-system lookup until the feature invokes them.
     */
    val featureSettings = LikesFeatureSettings(
        this@LikeScreenBone,
        { linkFactory.projectLink(it) },
        { designSystem },
        scrollState,
        LikeFeatureCustomization(
            LikeFeatureContentCustomization(
                { TrackTileBadge(it) },
                Modifier.fadeLeftEdge(),
                StoriesColor.default.white10
            ),
            LikeFeatureEmptyContentCustomization(
                iconResId = R.drawable.ic_empty_likes,
                titleTextStyle = StoriesTypography.default.t1.copy(color = StoriesColor.default.textTertiary),
                descriptionTextStyle = StoriesTypography.default.t1.copy(color = StoriesColor.default.textTertiary)
            )
        )) { analService.post(it.asStoriesAnalyticEvent()) }

    /**
     * Reuses this bone's DI container for the presented screen and maps withHistory onto
     * canUseHistory.
     */
    override fun goToTrack(deepLink: String, withHistory: Boolean) =
        presentProjectBone(deepLink, di, canUseHistory = withHistory)
}
