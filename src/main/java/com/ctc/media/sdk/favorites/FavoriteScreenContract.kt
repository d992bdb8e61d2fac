/*
 * Declares the favorites screen's MVI types: events for starting and for opening a project by deep
 * link, state with a loading flag and paged items, and an effect type with no members.
 */
package com.ctc.media.sdk.favorites

import androidx.paging.PagingData
import com.ctc.media.sdk.mvi.ViewSideEffect

import com.ctc.media.sdk.favorites.models.domain.ProjectVM
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class FavoriteScreenContract {

    sealed interface Event : ViewEvent {
        data object Init : Event
        data class GoToProject(val deepLink: String) : Event
    }

    data class State(
        val isLoading: Boolean = true,
        val items: Flow<PagingData<ProjectVM>> = emptyFlow()
    ) : ViewState

    sealed interface Effect : ViewSideEffect
}
