/*
 * Wires the stories SDK's favorites feature into the app. The class takes a link factory,
 * analytics service and SDK from the Kodein container and builds the settings that give the
 * feature its deep links, styling, shared scroll state and analytics forwarding. It also acts as
 * the feature's router, so opening a project calls back into goToProject.
 */
package com.ctc.media.stories_android.features.favorites

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.projectLink
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.favorites.feature.FavoriteEmptyScreenCustomization
import com.ctc.media.sdk.favorites.feature.FavoriteFeatureCustomization
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.favorites.feature.FavoritesRouter
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

/**
 * This class is passed as the router in settings, so the feature's navigation requests land on
 * this instance.
 */
class FavoritesProjectScreenBone(override val di: DI) :
    Phalanx(), DIAware, FavoritesRouter {

    /**
     * This is a factory lambda, so each call builds a new fragment.
     */
    override val seed = { FavoritesProjectScreenFragment() }

    /**
     * The container must hold a LinkFactory under this exact tag, and it is only looked up on
     * first access.
     */
    private val linkFactory: LinkFactory by instance("DeeplinkFactory")

    private val analyticsService by instance<AnalyticService>()

    /**
     * The scroll position lives in this object and not in the composed grid.
     */
    val scrollState = LazyGridState()

    val sdk: StoriesSdk by instance()

    /**
     * The lambdas read linkFactory and analyticsService only when invoked, so those lookups are
     * deferred past construction.
     */
    val settings = FavoritesFeatureSettings(
        router = this,
        deepLinkFactory = { id -> linkFactory.projectLink(id) },
        designSystemProvider = { designSystem },
        scrollState = scrollState,
        customization = FavoriteFeatureCustomization(
            emptyContentCustomization = FavoriteEmptyScreenCustomization(
                iconResId = R.drawable.ic_empty_favorites,
                titleTextStyle = StoriesTypography.default.t1.copy(
                    color = StoriesColor.default.textSecondaryV2
                ),
                descriptionTextStyle = StoriesTypography.default.t1.copy(
                    color = StoriesColor.default.textSecondaryV2
                )
            ),
            loader = {
                ProgressIndicator(Modifier.align(Alignment.Center))
            }
        ),
        analyticsListener = { analyticsService.post(it.asStoriesAnalyticEvent()) }
    )

    /**
     * This receives links made by deepLinkFactory and hands them with this DI container to
     * presentProjectBone.
     */
    override fun goToProject(deepLink: String) = presentProjectBone(deepLink, di)

}
