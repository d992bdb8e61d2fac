/*
 * Defines the MVI contract for the open-episodes screen: the events the view sends to the view
 * model, the state it renders and an empty side-effect marker. The paged purchase flow is kept in
 * the state, so the view collects it itself.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData

import com.ctc.media.domain.features.user.purchase.models.PurchaseTrackDetails
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object OpenEpisodesContract {
    sealed class Event : ViewEvent {
        data object Init : Event()

        data object OnBackPressed : Event()

        /**
         * Carries the view's paging load states so the view model can extract the error message.
         */
        data class ShowError(
            val loadState: CombinedLoadStates,
        ) : Event()
    }

    /**
     * Until Init replaces it, data is an empty flow, so nothing is shown.
     */
    data class ScreenState(
        val data: Flow<PagingData<PurchaseTrackDetails>> = emptyFlow(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : ViewState

    interface Effect : ViewSideEffect
}
