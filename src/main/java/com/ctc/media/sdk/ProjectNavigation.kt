/*
 * Declares the navigation routes a screen host can implement, on top of the purchase navigation
 * delegate. Every method has an empty default body, so an implementer overrides only the routes it
 * supports, and a call to any other route does nothing. Many routes take callbacks that carry a
 * result back to the caller, such as a chosen episode index, a chosen subtitle or audio track, or
 * a tariff selection with its accompanying string.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.feature.purcahse.PurchaseLogicNavigationDelegate
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.projects.Languages
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails
import com.ctc.media.sdk.recommendation.models.RecommendationProject

interface ProjectNavigation: PurchaseLogicNavigationDelegate {

    fun navigateToSubscriptionScreen(onTariffClick: (TopUpBalanceData, String) -> Unit) {}

    fun navigateToAllEpisodes(
        model: ComplexProjectDetails,
        onEpisodeChoose: (Int) -> Unit,
    ) {}

    fun navigateToTrailer(
        trailerTrack: ComplexTrackDetails,
        projectTitle: String,
        projectDescription: String,
        projectCoverUrl: String?,
    ) {}

    fun navigateToRecommendations(
        recommendations: List<RecommendationProject>,
        currentProject: ComplexProjectDetails,
        currentTrack: ComplexTrackDetails,
    ) {}

    fun navigateToSubtitle(
        lang: Languages,
        chooseSubtitle: (String) -> Unit,
        chooseAudio: (String) -> Unit = {},
    ) {}

    fun navigateToFavorite() {}

    /**
     * trackWasBought is a suspend function, so the implementation must call it from a coroutine
     * scope; it receives an Int.
     */
    fun navigateToPurchase(
        details: PurchaseDetails,
        trackWasBought: suspend (Int) -> Unit,
        onTariffClick: (TopUpBalanceData, String) -> Unit,
    ) {}

    fun navigateToAppNotification(onAction: () -> Unit) {}

    /**
     * onRetryClick is also suspending, so retrying from the error dialog needs a coroutine scope
     * too.
     */
    fun navigateToErrorDialog(onRetryClick: suspend () -> Unit){}

    fun onBackPress(){}

    fun navigateToSequentialBlocking(onGoTo: () -> Unit, onAppearanceCallback: (Boolean) -> Unit) {}

    fun showSequentialBlockingErrorDialog(onAction: () -> Unit){}

    fun showServerErrorDialog(onPositiveClick: () -> Unit) {}

    fun presentLoader() {}
}
