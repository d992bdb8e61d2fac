/*
 * Renders one row of a paged viewing-history list for a given index, wrapping the loaded entry's
 * attributes in a HistoryBlock that passes user events to the supplied handler.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory

private class FilledViewingHistoryItem(
    private val items: LazyPagingItems<ViewingHistory>,
    private val designSystem: DesignSystem,
    private val onEvent: (ViewingHistoryContract.Event) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * Reading items[index] also tells Paging which position is shown, which can trigger loading
     * further pages.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Items that are not loaded yet or have no attributes render nothing
        val item = items[index] ?: return
        val entity = item.attributes ?: return
        // The horizontal inset depends only on the tablet flag: 132dp on tablets and 16dp
        // otherwise.
        HistoryBlock(
            modifier = Modifier.padding(
                horizontal = if (designSystem.isTablet) 132.dp else 16.dp,
                vertical = 0.dp
            ),
            entity = entity,
            index = index,
            onEvent = onEvent,
        )
    }
}
