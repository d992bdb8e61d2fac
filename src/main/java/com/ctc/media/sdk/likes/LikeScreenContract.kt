/*
 * Groups the MVI contract for the likes screen: Init and GoToTrack events come in, and State
 * exposes a loading flag plus a paged track flow and a flow of section lists.
 */
package com.ctc.media.sdk.likes

import androidx.paging.PagingData
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.favorites.models.domain.ProjectSection
import com.ctc.media.sdk.favorites.models.domain.TrackVM
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class LikeScreenContract {

    sealed interface Event : ViewEvent {

        data object Init: Event

        data class GoToTrack(
            val deepLink: String,
            val isCoverClick: Boolean
        ): Event
    }

    /**
     * The defaults give a non-loading state whose flows emit nothing and complete at once, so it
     * can be built before any data is loaded.
     */
    data class State(
        val isLoading: Boolean = false,
        val items: Flow<PagingData<TrackVM>> = emptyFlow(),
        val allItems: Flow<List<ProjectSection>> = emptyFlow()
    ) : ViewState

    sealed interface Effect : ViewSideEffect
}
