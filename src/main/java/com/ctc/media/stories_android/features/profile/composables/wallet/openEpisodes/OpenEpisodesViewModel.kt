/*
 * Drives the open-episodes screen. Init builds the paged purchase flow from the interactor and
 * stores it in the state. Back navigates through the screen bone. ShowError handles paging
 * failures that the view observes. A failure thrown by the flow and one reported by the view both
 * post an analytics error tagged "profile" and open a server error dialog, but only the flow path
 * offers retry.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.domain.features.user.purchase.UserPurchasesInteractor
import com.ctc.media.stories_android.core.ext.showServerErrorDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.OpenEpisodeScreenBone
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesContract.Effect
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesContract.Event
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesContract.ScreenState

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import pro.sollarex.bones.extensions.goBack

class OpenEpisodesViewModel(
    private val screenBone: OpenEpisodeScreenBone,
    private val purchaseInteractor: UserPurchasesInteractor,
    private val analyticService: AnalyticService,
) : MviViewModel<Event, ScreenState, Effect>() {
    override fun setInitialState(): ScreenState = ScreenState()

    override fun handleEvents(event: Event) {
        when (event) {
            // Each Init dispatch builds a new flow, which replaces the one in the state.
            Event.Init -> loadData()
            Event.OnBackPressed -> screenBone.goBack()
            is Event.ShowError -> showErrorDialog(event.loadState)
        }
    }

    private fun loadData() {
        // isLoading is true only until the flow is stored, which happens before anything collects
        // it.
        setLoading(true)

        // The catch block runs only when the stored flow is collected and fails upstream, not
        // during this coroutine.
        viewModelScope.launch {
            val flow =
                purchaseInteractor
                    .getUserPurchases()
                    .catch { th ->
                        setLoading(false)
                        // The error is swallowed, so the flow completes without emitting further
                        // pages.
                        postAnalyticsEvent(CommonAnalyticsEvents.Error("profile", th.message.orEmpty()))
                        // Retry loads the purchases again
                        screenBone.showServerErrorDialog { loadData() }
                    }
            setState {
                copy(data = flow, isLoading = false)
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        setState { copy(isLoading = isLoading) }
    }

    /**
     * Checks the source refresh, append and prepend states in that order and uses the message of
     * the first error. For example, refresh NotLoading with append Error("timeout") gives
     * "timeout". If there is no error, or its message is null, the message is an empty string. The
     * dialog's callback here does nothing, so it gives no retry.
     */
    private fun showErrorDialog(loadState: CombinedLoadStates) {
        val errorMessage =
            listOf(loadState.source.refresh, loadState.source.append, loadState.source.prepend)
                .filterIsInstance<LoadState.Error>()
                .firstOrNull()
                ?.error
                ?.message
                ?: ""
        analyticService.post(CommonAnalyticsEvents.Error("profile", errorMessage))
        screenBone.showServerErrorDialog {}
    }

    private fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }
}
