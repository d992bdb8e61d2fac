/*
 * Holds the item composables of the main screen's grid and the collector that reports shelves as
 * they scroll into view. The blocks draw their own content under a modifier that stretches them
 * across the parent despite the grid's horizontal padding. Catalog cells come from paged items and
 * leave a gap until loaded. The collector keeps a snapshot map from grid index to visibility,
 * which is shared across emissions, so a shelf is reported once for each time it appears.
 */
package com.ctc.media.stories_android.screens.main.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.stories_android.blocks.catalog.views.CatalogTile
import com.ctc.media.stories_android.blocks.projects.models.ProjectVM
import com.ctc.media.stories_android.blocks.slider.SliderBuildingBlock
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import kotlinx.coroutines.flow.FlowCollector

/** The slider blocks of the screen, stacked, each as wide as the screen. */
@Composable
internal fun SliderBlocks(blocks: List<BuildingBlock>, horizontalPadding: Dp) {
    Column {
        // Blocks of any other type are skipped, so only sliders are stacked here.
        blocks.filterIsInstance<SliderBuildingBlock>().forEach {
            it.Content(Modifier.fillWidthOfParent(horizontalPadding))
        }
    }
}

/** One shelf block, as wide as the screen. */
@Composable
internal fun BlockItem(block: BuildingBlock, horizontalPadding: Dp) {
    block.Content(Modifier.fillWidthOfParent(horizontalPadding))
}

/** The catalog heading: the emoji that the app settings give. */
@Composable
internal fun CatalogEmojiItem(emoji: String) {
    Text(
        text = emoji,
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        textAlign = TextAlign.Center,
        style = StoriesTheme.typography.headers_h1,
    )
}

/** The catalog tile at [position]; a page not loaded yet leaves the cell empty. */
@Composable
internal fun PagingBlockItem(
    blocks: LazyPagingItems<ProjectVM>,
    position: Int,
    onCatalogProjectClick: (ProjectVM, position: Int) -> Unit,
) {
    // Reading the item by position also lets paging know it is in view. A null item, not loaded
    // yet, returns with the cell left empty.
    val project = blocks[position] ?: return
    CatalogTile(project = project, onClick = { onCatalogProjectClick(project, position) })
}

/**
 * Reports each shelf once when it comes into view; a shelf that leaves the view is reported
 * again when it comes back.
 */
internal fun visibleItemsCollector(
    scrollState: LazyGridState,
    shelvesVisibleMap: SnapshotStateMap<Int, Boolean>,
    onShelfAppeared: (ShelfAnalyticsKey) -> Unit,
) = FlowCollector<List<LazyGridItemInfo>> { items ->
    val shelves = items.filter { it.key is ShelfAnalyticsKey }
    // The order of these steps is what makes each shelf report once per appearance. First, visible
    // shelves not yet marked are reported. Next, marks for shelves no longer visible are dropped.
    // Last, every visible shelf is marked. For example, with marks {2, 5} and visible shelves 5
    // and 7, only 7 is reported, 2 is dropped, and the marks become {5, 7}. If 2 returns later, it
    // is reported again. Items whose key is not a ShelfAnalyticsKey are ignored throughout.
    shelves.filter { shelvesVisibleMap[it.index] != true }.forEach { onShelfAppeared(it.key as ShelfAnalyticsKey) }
    shelvesVisibleMap.keys.retainAll(shelves.map { it.index }.toSet())
    shelves.forEach { shelvesVisibleMap[it.index] = true }
}
