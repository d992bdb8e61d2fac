/*
 * Acts as the navigation node for the viewing history screen. It creates
 * ViewingHistoryScreenFragment as its seed, pulls its dependencies from Kodein and builds the
 * ViewingHistoryFeatureSettings that the SDK feature reads. The settings pass this object in as
 * the router, so the feature calls back into openProject and presentErrorDialog. Analytics events
 * from the feature are converted and posted to AnalyticService.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory

import androidx.compose.foundation.lazy.LazyListState
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.asStoriesAnalyticEvent
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.trackLink
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryContentCustomization
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryEmptyScreenCustomization
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureCustomization
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureRouter
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.core.ext.showServerErrorDialog
import com.ctc.media.stories_android.ui.theme.StoriesColor
import com.ctc.media.stories_android.ui.theme.StoriesTypography
import com.ctc.media.stories_android.uikit.designSystem
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class ViewingHistoryScreenBone(override val di: DI) :
    Phalanx(), DIAware, ViewingHistoryFeatureRouter {

    /**
     * Factory for the fragment this node shows; each call builds a new fragment.
     */
    override val seed = { ViewingHistoryScreenFragment() }

    /**
     * Resolved lazily by the tag "DeeplinkFactory", so the DI container must bind a LinkFactory
     * under that tag or the first use fails.
     */
    private val linkFactory by instance<LinkFactory>(tag = "DeeplinkFactory")
    private val analyticService by instance<AnalyticService>()

    val sdk by instance<StoriesSdk>()

    /**
     * Built once per bone, so the single LazyListState here holds the list's scroll position for
     * as long as this node lives, starting at the first item.
     */
    val settings = ViewingHistoryFeatureSettings(
        router = this,
        designSystemProvider = { designSystem },
        customization = ViewingHistoryFeatureCustomization(
            emptyScreenCustomization = ViewingHistoryEmptyScreenCustomization(
                iconResId = R.drawable.ic_empty_history,
                titleStyle = StoriesTypography.default.t1.copy(color = StoriesColor.default.white50),
                descriptionStyle = StoriesTypography.default.t1.copy(
                    color = StoriesColor.default.white50
                )
            ),
            contentCustomization = ViewingHistoryContentCustomization(
                dividerColor = StoriesColor.default.surfaceDivider,
            ),
            loader = { modifier -> ProgressIndicator(modifier) },
        ),
        scrollState = LazyListState(0),
        analyticsListener = {
            analyticService.post(it.asStoriesAnalyticEvent())
        }
    )

    /**
     * Converts both numeric ids to strings to build a track deep link, then presents the project
     * screen from that link using this node's DI.
     */
    override fun openProject(projectId: Int, trackId: Int) = presentProjectBone(
        deepLink = linkFactory.trackLink(projectId.toString(), trackId.toString()),
        di = di
    )

    override fun presentErrorDialog(onRepeat: () -> Unit) {
        showServerErrorDialog(onRepeat)
    }
}
