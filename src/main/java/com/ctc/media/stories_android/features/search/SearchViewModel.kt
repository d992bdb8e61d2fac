/*
 * Drives the search screen. A coroutine started at construction watches the interactor's shared
 * query text, debounces it, and then does one of three things: returns to the start state, clears
 * results for short queries, or builds a new cached paging flow. Search history is reloaded after
 * every query change. UI events arrive through handleEvents, which updates state, posts analytics,
 * opens projects, or writes a chosen tag or title back into that same query state, so the query
 * goes through the pipeline again. The paging outcome (loading, empty, success, error) comes back
 * as events instead of being observed here.
 */
package com.ctc.media.stories_android.features.search

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.analytics.events.search.SearchScreenAnalyticsEvents
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.search.interactor.SearchInteractor
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.ext.presentProjectBone
import com.ctc.media.stories_android.core.ext.showServerErrorDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Wrist

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchViewModel(
    private val screenBone: SearchBone,
    private val searchInteractor: SearchInteractor,
    private val analyticService: AnalyticService
) : MviViewModel<SearchContract.Event, SearchContract.State, SearchContract.Effect>() {

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            // Wait 300 ms after the last change of the query before searching
            searchInteractor.searchTextState
                .debounce(300L)
                .distinctUntilChanged()
                .collectLatest {
                    // collectLatest cancels this block if a newer distinct query arrives while it
                    // is still running.
                    when {
                        // A blank or whitespace-only query returns to Start but leaves the
                        // previous pagingSearch in place.
                        it.isBlank() -> {
                            setState {
                                copy(type = SearchContract.State.StateType.Start)
                            }
                        }

                        // For example, "ab" (length 2 < 3) empties the results but leaves the
                        // state type unchanged.
                        it.length < MIN_LENGTH_QUERY -> {
                            setState {
                                copy(
                                    pagingSearch = emptyFlow()
                                )
                            }
                        }

                        else -> {
                            // For example, "abc" reaches the length threshold and starts a paged
                            // search.
                            loadingPagingData(it)
                        }
                    }

                    // Runs after every branch, so the history list refreshes on each distinct
                    // query.
                    loadSearchHistory()
                }
        }
    }

    companion object {
        /**
         * Queries shorter than this are not sent to the search.
         */
        const val MIN_LENGTH_QUERY = 3
    }

    /**
     * Starts in Loading with no recommendations; initData treats the empty list as the signal to
     * load.
     */
    override fun setInitialState(): SearchContract.State {
        return SearchContract.State(
            type = SearchContract.State.StateType.Loading,
            recommendationsList = listOf(),
            pagingSearch = emptyFlow()
        )
    }

    override fun handleEvents(event: SearchContract.Event) {

        when (event) {
            SearchContract.Event.InitData -> {
                initData()
            }

            SearchContract.Event.GoBackClick -> {
                // Closes the search on the nearest enclosing wrist, if it is the main screen
                val wrist = (arrayOf<Bone>(screenBone) + screenBone.parents)
                    .firstNotNullOfOrNull { it as? Wrist }
                (wrist as? MainScreenWrist)?.closeSearch()
            }

            is SearchContract.Event.ProjectClick -> {
                postAnalyticsEvent(SearchScreenAnalyticsEvents.ProjectClick(event.position, event.item.id))
                projectClick(event.item.attributes.link)
            }

            is SearchContract.Event.RecommendationProjectClick -> {
                postAnalyticsEvent(SearchScreenAnalyticsEvents.AlsoW(event.item.id))
                projectClick(event.item.attributes.link)
            }

            SearchContract.Event.LoadRecommendations -> {
                loadRecommendations()
            }

            // The analytics event is posted from inside the reducer, using the current query text.
            SearchContract.Event.EmptyResult -> {
                setState {
                    postAnalyticsEvent(
                        SearchScreenAnalyticsEvents.EmptyResult(eventValue = searchInteractor.searchTextState.value)
                    )
                    copy(type = SearchContract.State.StateType.EmptyResult)
                }
            }

            is SearchContract.Event.SuccessResult -> {
                setState {
                    postAnalyticsEvent(
                        SearchScreenAnalyticsEvents.ChangeSearchEvent(
                            countElements = event.countItems,
                            eventValue = searchInteractor.searchTextState.value
                        )
                    )
                    copy(type = SearchContract.State.StateType.SearchResult)
                }
            }

            SearchContract.Event.Loading -> {
                setState {
                    copy(type = SearchContract.State.StateType.Loading)
                }
            }

            is SearchContract.Event.PagingError -> {
                // The retry callback reruns loadingPagingData with whatever the query is at retry
                // time, which builds a fresh paging flow.
                viewModelScope.launch {
                    postAnalyticsEvent(
                        CommonAnalyticsEvents.Error(screen = "search", eventValue = event.throwable.message.orEmpty())
                    )
                    screenBone.showServerErrorDialog { loadingPagingData(searchInteractor.searchTextState.value) }
                }
            }

            is SearchContract.Event.ChooseSearchTag -> {
                // Writing the query re-enters the debounced pipeline in init, which triggers the
                // search.
                searchInteractor.searchTextState.value = event.searchTag
            }

            is SearchContract.Event.ChooseSearchOftenSearchProject -> {
                postAnalyticsEvent(SearchScreenAnalyticsEvents.OftenS(event.project.id))
                // The project's title becomes the new query and goes through the same pipeline.
                searchInteractor.searchTextState.value = event.project.attributes.title
            }

            is SearchContract.Event.DeleteSearchTag -> {
                // History is reloaded after the removal so the shown list reflects the deletion.
                viewModelScope.launch {
                    searchInteractor.removeTagFromSearchHistory(event.searchTag)
                    loadSearchHistory()
                }
            }
        }
    }

    /**
     * Sets Loading until the UI reports SuccessResult or EmptyResult; cachedIn keeps loaded pages
     * in viewModelScope so repeated collection reuses them.
     */
    private fun loadingPagingData(text: String) {
        setState {
            copy(
                type = SearchContract.State.StateType.Loading,
                searchQuery = text,
                pagingSearch = searchInteractor.searchProjectsWithPaging(text).cachedIn(viewModelScope)
            )
        }
    }

    private fun initData() {
        // Loading happens only while no recommendations are held; if the server returns an empty
        // list, every InitData loads again.
        if (viewState.value.recommendationsList.isEmpty()) {
            loadRecommendations()
            loadSearchHistory()
        }
    }

    private fun projectClick(deepLink: String) {
        screenBone.presentProjectBone(deepLink, screenBone.di())
    }

    private fun loadRecommendations() {
        viewModelScope.launch {
            // On failure it posts an error event, offers a retry dialog and logs the error; on
            // success the type switches to Start along with the list.
            val result = searchInteractor.getRecommendations()
            result.exceptionOrNull()?.let {
                postAnalyticsEvent(CommonAnalyticsEvents.Error(screen = "search", eventValue = it.message.orEmpty()))
                screenBone.showServerErrorDialog { loadRecommendations() }
                SentryLogcatAdapter.e(this@SearchViewModel::class.simpleName, it.message, it)
            }
            if (result is CoroutineResult.Success) {
                setState {
                    copy(type = SearchContract.State.StateType.Start, recommendationsList = result.value)
                }
            }
        }
    }

    /**
     * A failure here is only logged, and the existing history state is left unchanged.
     */
    private fun loadSearchHistory() {
        viewModelScope.launch {
            val result = searchInteractor.getSearchHistory()
            if (result is CoroutineResult.Success) {
                setState {
                    copy(searchHistory = result.value)
                }
            }
            result.exceptionOrNull()?.let {
                SentryLogcatAdapter.e(this@SearchViewModel::class.simpleName, it.message, it)
            }
        }
    }

    /**
     * Forwards the event directly to the analytics service; the event handlers above call this.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }
}
