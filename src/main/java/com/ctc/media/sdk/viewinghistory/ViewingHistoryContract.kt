/*
 * MVI contract for the viewing-history screen. ScreenState holds a flow of paged history plus
 * loading and error fields, Event carries the start-up and track-selection inputs, and Effect
 * declares the side-effect type.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.paging.PagingData
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ViewingHistoryContract {
    /**
     * The defaults give an empty flow, no loading and no error. This is the state the view model
     * starts from.
     */
    data class ScreenState(
        val data: Flow<PagingData<ViewingHistory>> = emptyFlow(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState

    sealed class Event : ViewEvent {
        data object Init : Event()

        /**
         * position is the item's index in the list. It goes to analytics only, not to the router.
         */
        data class GoToTrack(
            val projectId: Int,
            val trackId: Int,
            val trackNumber: Int,
            val position: Int,
        ) : Event()
    }

    sealed interface Effect : ViewSideEffect
}
