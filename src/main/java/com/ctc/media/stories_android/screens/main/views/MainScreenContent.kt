/*
 * Builds the main screen as one vertically scrolling black grid with four sections in order: a
 * full-width slider row, a full-width row per feed block, a catalog emoji header and the paged
 * catalog projects. Incoming Project pages are turned into ProjectVM before collection. The grid's
 * scroll state is watched so that shelf appearances can be reported through onShelfAppeared.
 * fillWidthOfParent widens a child's measuring limit by the parent's padding.
 */
package com.ctc.media.stories_android.screens.main.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import androidx.paging.map
import com.ctc.media.domain.LinkFactory
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.stories_android.blocks.slider.SliderBuildingBlock
import com.ctc.media.stories_android.utils.isTablet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.compose.rememberInstance

// Lets the content extend past the parent's horizontal padding on both sides.
internal fun Modifier.fillWidthOfParent(parentPadding: Dp): Modifier =
    this.then(
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(
                constraints = constraints.copy(
                    maxWidth = constraints.maxWidth + parentPadding.roundToPx() * 2
                )
            )

            // The reported size is the widened placeable's, so it can exceed the incoming
            // maxWidth; with 16.dp at density 2 the limit grows by 64 pixels.
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    )

@Composable
fun MainScreenContent(
    blocks: List<BuildingBlock>,
    catalogProjects: Flow<PagingData<Project>>,
    scrollState: LazyGridState,
    catalogEmoji: String,
    onCatalogProjectClick: (ProjectVM, position: Int) -> Unit,
    modifier: Modifier = Modifier,
    onShelfAppeared: (ShelfAnalyticsKey) -> Unit
) {
    // Tablets get 6 columns and 18.dp padding, other devices get 2 columns and 16.dp.
    val isTablet: Boolean = isTablet
    val spanCount = if (isTablet) 6 else 2
    val horizontalPadding = if (isTablet) 18.dp else 16.dp

    // The factory is looked up from Kodein by tag and used only when mapping projects to
    // ProjectVM.
    val deepLinkFactory: LinkFactory by rememberInstance(tag = "DeeplinkFactory")
    // The paging flow is remapped to ProjectVM once per source flow, before it is collected as
    // lazy paging items.
    val catalogProjectsVM = remember(catalogProjects) {
        catalogProjects
            .map { projects ->
                projects.map {
                    ProjectVM.fromProject(it, linkFactory = deepLinkFactory)
                }
            }
    }.collectAsLazyPagingItems()

    // The map survives recomposition and is handed, with the callback, to visibleItemsCollector on
    // every emission.
    val shelvesVisibleMap = remember { mutableStateMapOf<Int, Boolean>() }
    // The effect restarts only when a different LazyGridState is passed in. snapshotFlow emits
    // again whenever the visible item list changes.
    LaunchedEffect(key1 = scrollState) {
        snapshotFlow { scrollState.layoutInfo.visibleItemsInfo }
            .collect(visibleItemsCollector(scrollState, shelvesVisibleMap, onShelfAppeared))
    }

    // Bottom padding totals 66.dp (16 + 50).
    val gridPaddings = PaddingValues(
        start = horizontalPadding,
        top = 32.dp,
        end = horizontalPadding,
        bottom = 16.dp + 50.dp
    )
    val gridArrangement = Arrangement.spacedBy(8.dp)

    LazyVerticalGrid(
        columns = GridCells.Fixed(spanCount),
        modifier = modifier
            .background(color = Color.Black),
        state = scrollState,
        contentPadding = gridPaddings,
        horizontalArrangement = gridArrangement
    ) {
        // maxLineSpan makes this row take the whole width whatever spanCount is.
        item(span = { GridItemSpan(maxLineSpan) }) {
            SliderBlocks(blocks, horizontalPadding)
        }

        // Slider blocks are left out of the per-block rows below.
        val feedBlocks = blocks.filter { it !is SliderBuildingBlock }

        // Keys come from block ids, so two feed blocks sharing an id would produce duplicate keys,
        // which lazy grids reject.
        items(
            items = feedBlocks,
            key = { ShelfAnalyticsKey(it.id) },
            span = { GridItemSpan(maxLineSpan) }
        ) { block ->
            BlockItem(
                block = block,
                horizontalPadding = horizontalPadding
            )
        }

        // The content type lets the grid reuse this header's composition separately from other
        // items.
        item(
            span = { GridItemSpan(maxLineSpan) },
            contentType = MainScreenCatalogItemType
        ) {
            Column {
                CatalogEmojiItem(emoji = catalogEmoji)
            }
        }

        // Unlike the rows above, catalog items take one cell each, so they fill spanCount columns
        // per row. Keys come from the paging items.
        items(
            count = catalogProjectsVM.itemCount,
            key = catalogProjectsVM.itemKey()
        ) { index ->
            PagingBlockItem(
                blocks = catalogProjectsVM,
                position = index,
                onCatalogProjectClick = onCatalogProjectClick
            )
        }
    }
}
