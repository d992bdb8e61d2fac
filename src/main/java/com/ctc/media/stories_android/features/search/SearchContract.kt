/*
 * Defines the search screen's MVI contract: the events the screen can receive, the single state
 * snapshot it renders, and a side-effect type with no subtypes declared. The state's type field
 * picks which of four screen modes applies, alongside the query, the recommendations, the search
 * history and a flow of paged results.
 */
package com.ctc.media.stories_android.features.search

import androidx.paging.PagingData
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SearchContract {

    sealed interface Event : ViewEvent {
        data object InitData : Event
        data object GoBackClick : Event
        data object LoadRecommendations : Event
        data object Loading : Event
        data class ProjectClick(val item: Project, val position: Int) : Event
        data class RecommendationProjectClick(val item: Project) : Event
        data class ChooseSearchTag(val searchTag: String) : Event
        data class DeleteSearchTag(val searchTag: String) : Event
        data object EmptyResult : Event
        data class SuccessResult(val countItems: Int) : Event
        data class ChooseSearchOftenSearchProject(val project: Project) : Event
        data class PagingError(val throwable: Throwable) : Event
    }

    data class State(
        val type: StateType,
        val searchQuery: String = "",
        val recommendationsList: List<Project> = emptyList(),
        val searchHistory: List<String> = emptyList(),
        val pagingSearch: Flow<PagingData<Project>> = emptyFlow(),
    ) : ViewState {
        /**
         * The state holds one of these four modes at a time.
         */
        enum class StateType {
            Loading, Start, SearchResult, EmptyResult
        }
    }

    sealed interface Effect : ViewSideEffect
}
