/*
 * Checks whether a grid item lies fully inside the viewport, using its vertical offset and height.
 */
package com.ctc.media.sdk.utils

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Offset

@Suppress("SameParameterValue")
fun isItemFullyVisible(state: LazyGridState, index: Int, verticalOffset: Offset = Offset.Zero): Boolean {
    if (index < 0) return false

    // An item that is not laid out right now counts as not visible.
    val visibleItem = state.layoutInfo.visibleItemsInfo.find { it.index == index } ?: return false

    val viewportStart = state.layoutInfo.viewportStartOffset
    val viewportEnd = state.layoutInfo.viewportEndOffset

    val itemTop = visibleItem.offset.y
    val itemBottom = itemTop + visibleItem.size.height

    // With a viewport of 0 to 1000, an item at 900 with height 200 ends at 1100, so the result is
    // false.
    return itemTop >= viewportStart && itemBottom <= viewportEnd
}
