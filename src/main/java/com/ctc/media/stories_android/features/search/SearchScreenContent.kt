/*
 * Builds the search tab from SearchContract.State. Paged results are collected before anything
 * else, so they keep loading while the state is Loading and a spinner is shown. When the first
 * page of a non-empty query settles, an effect reports an error, an empty result or a success with
 * the item count, and the view model then moves the state type. Outside Loading, a single adaptive
 * grid shows one of three things: the results, a not-found banner above recommendations, or the
 * search history above recommendations. Taps on posters and history tags go back as Events.
 */
package com.ctc.media.stories_android.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.ImageLoader
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider
import com.ctc.media.stories_android.features.search.components.NotFoundView
import com.ctc.media.stories_android.features.search.components.PosterRichM
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * The search tab below the main screen's search field: before a query, the search history and
 * the recommendations; then the paged results, or "nothing found" over the recommendations.
 */
@Composable
fun SearchScreenContent(
    state: SearchContract.State,
    imageLoaderProvider: ImageLoaderProvider,
    onEvent: (SearchContract.Event) -> Unit,
) {
    // The image loader is read once and shared by every poster in the grid.
    val imageLoader = imageLoaderProvider.imageLoader
    // The results are collected before the Loading early return, so the first page can load behind
    // the spinner and the effect below sees it finish.
    val results = state.pagingSearch.collectAsLazyPagingItems()
    // This sends InitData once, on entering composition.
    LaunchedEffect(Unit) { onEvent(SearchContract.Event.InitData) }
    // A finished first page of a query tells the view model whether anything was found.
    val refresh = results.loadState.refresh
    // The effect reruns whenever the refresh load state or the query changes. It does nothing
    // unless the state is Loading and the query is non-empty.
    LaunchedEffect(refresh, state.searchQuery) {
        if (state.type != SearchContract.State.StateType.Loading || state.searchQuery.isEmpty()) return@LaunchedEffect
        // Both of the last two branches match NotLoading, so the empty case must come first. A
        // finished page with 0 items sends EmptyResult, one with 12 sends SuccessResult(12), and a
        // refresh still in progress sends nothing.
        when {
            refresh is LoadState.Error -> onEvent(SearchContract.Event.PagingError(refresh.error))
            refresh is LoadState.NotLoading && results.itemCount == 0 -> onEvent(SearchContract.Event.EmptyResult)
            refresh is LoadState.NotLoading -> onEvent(SearchContract.Event.SuccessResult(results.itemCount))
        }
    }
    // While Loading, only a centred 48 dp spinner is drawn, and nothing below the early return
    // runs.
    if (state.type == SearchContract.State.StateType.Loading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { ProgressIndicator(Modifier.size(48.dp)) }
        return
    }
    // Adaptive cells fit as many columns of at least 96 dp as the width allows. For example, 360
    // dp minus 32 dp of padding leaves 328 dp, which fits 3 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(96.dp),
        modifier = Modifier.fillMaxSize().background(StoriesTheme.colors.surface).padding(horizontal = 16.dp),
    ) {
        when (state.type) {
            // Reading results[index] also tells paging which items are in view, which drives
            // loading of further pages. A placeholder that is still null leaves its cell empty.
            SearchContract.State.StateType.SearchResult -> items(results.itemCount) { index ->
                results[index]?.let { project ->
                    PosterRichM(data = project, imageLoader = imageLoader, onClickProject = { onEvent(SearchContract.Event.ProjectClick(it, index)) })
                }
            }
            SearchContract.State.StateType.EmptyResult -> {
                // The not-found banner spans the full row.
                item(span = { GridItemSpan(maxLineSpan) }) { NotFoundView(Modifier.padding(vertical = 32.dp)) }
                recommendations(state.recommendationsList, imageLoader, onEvent, lambda3, lambda4)
            }
            else -> {
                // Each history tag spans a full row, so the tags stack above the recommendations.
                items(state.searchHistory, span = { GridItemSpan(maxLineSpan) }) { tag -> SearchHistoryTag(tag, onEvent) }
                recommendations(state.recommendationsList, imageLoader, onEvent, lambda1, lambda2)
            }
        }
    }
}

/**
 * Adds the recommendations to the grid: a full-width spacer item, then a full-width header item,
 * then one poster cell per project. The spacer and header are passed in so each state can supply
 * its own pair. A poster tap sends RecommendationProjectClick, which differs from the results'
 * ProjectClick in carrying no index.
 */
private fun LazyGridScope.recommendations(
    projects: List<Project>,
    imageLoader: ImageLoader,
    onEvent: (SearchContract.Event) -> Unit,
    spacer: @Composable LazyGridItemScope.() -> Unit,
    header: @Composable LazyGridItemScope.() -> Unit,
) {
    item(span = { GridItemSpan(maxLineSpan) }, content = spacer)
    item(span = { GridItemSpan(maxLineSpan) }, content = header)
    items(projects) { project ->
        PosterRichM(data = project, imageLoader = imageLoader, onClickProject = { onEvent(SearchContract.Event.RecommendationProjectClick(it)) })
    }
}

/** A past query: a tap searches it again, the cross forgets it. */
@Composable
private fun SearchHistoryTag(tag: String, onEvent: (SearchContract.Event) -> Unit) {
    Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = tag,
            modifier = Modifier.weight(1f).clickable { onEvent(SearchContract.Event.ChooseSearchTag(tag)) },
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.t1,
        )
        Icon(
            painter = painterResource(R.drawable.ic_close_grey),
            contentDescription = null,
            modifier = Modifier.clickable { onEvent(SearchContract.Event.DeleteSearchTag(tag)) },
        )
    }
}
