/*
 * Renders a titled, horizontally scrolling shelf of projects from a paged flow and reports what
 * happens through one event callback. Data comes in through ProjectShelfContract.State as a title
 * plus a PagingData flow. Events go out for three things: the last visible index when scrolling
 * stops, paging errors, and tile clicks. Nothing is drawn while the paged list is empty.
 */
package com.ctc.media.stories_android.blocks.projects.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.stories_android.blocks.components.TitleComponent
import com.ctc.media.stories_android.blocks.projects.models.ProjectShelfContract
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.sdk.utils.VSpacer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun ProjectShelf(
    state: ProjectShelfContract.State,
    onEvent: (ProjectShelfContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Saved with LazyListState.Saver, so the scroll position is restored after recreation; the
    // same state drives the LazyRow and the scroll reporting.
    val scrollState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }

    LaunchedEffect("scroll") {
        // snapshotFlow emits only on change, so each stop yields one emission; its first value is
        // also false, which can report a position before any scroll if items are already laid out.
        snapshotFlow { scrollState.isScrollInProgress }
            .filter { !it } // report once scrolling has stopped
            .onEach {
                // The last visible item is reported, not the first: if items 2 to 4 are on screen,
                // Scrolling(4) is sent.
                val info = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
                if (info != null) {
                    onEvent(ProjectShelfContract.Event.Scrolling(info.index))
                }
            }
            .launchIn(this)
    }

    // Collecting here recomposes the shelf as pages and load states change, with the flow
    // collected on Dispatchers.IO.
    val list = state.projects.collectAsLazyPagingItems(Dispatchers.IO)

    // A refresh error takes precedence over an append error. The event is sent once for each
    // distinct error while the error state holds, not on every recomposition.
    if (list.loadState.refresh is LoadState.Error || list.loadState.append is LoadState.Error) {

        val error = if (list.loadState.refresh is LoadState.Error) {
            list.loadState.refresh as LoadState.Error
        } else {
            list.loadState.append as LoadState.Error
        }

        LaunchedEffect(error) {
            // The event carries the Throwable from the load state, not the LoadState itself.
            onEvent(ProjectShelfContract.Event.ErrorPagingEvent(error.error))
        }
    }

    // With no loaded items the title is hidden too, though paging errors above are still reported.
    if (list.itemCount > 0) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 204.dp)
                .padding(bottom = 16.dp)
        ) {
            TitleComponent(state.title)
            VSpacer(8)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = scrollState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Reading list[index] tells the paging library which item is shown, and that
                // triggers loading more pages near the end. Since index is below itemCount, the
                // modulo leaves it unchanged, e.g. 3 % 5 = 3.
                items(list.itemCount) { index ->
                    val project = list[index % list.itemCount]!!

                    // Tiles with a null projectId send nothing on click; other clicks carry the
                    // row position as well as the ids and deep link.
                    ProjectTile(
                        project = project,
                        onClick = {
                            if (project.projectId != null) onEvent(
                                ProjectShelfContract.Event.ProjectClick(
                                    project.widgetId,
                                    project.projectId,
                                    project.deepLink,
                                    index
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ProjectShelfPreview() {
    // Two in-memory items in one PagingData page let the preview render without loading or errors.
    val state = ProjectShelfContract.State(
        title = "Shelf title",
        projects = flowOf(
            PagingData.from(
                listOf(
                    ProjectVM(
                        widgetId = 1,
                        projectId = 1,
                        projectName = "Test title name",
                        deepLink = "",
                        gallery = listOf(),
                        coverUrl = "",
                        contentType = ContentType.SVOD
                    ),
                    ProjectVM(
                        widgetId = 2,
                        projectId = 2,
                        projectName = "Next title name",
                        deepLink = "",
                        gallery = listOf(),
                        coverUrl = "",
                        contentType = ContentType.AVOD
                    )
                )
            )
        )
    )

    ProjectShelf(state = state, onEvent = {}, modifier = Modifier.fillMaxWidth())
}
