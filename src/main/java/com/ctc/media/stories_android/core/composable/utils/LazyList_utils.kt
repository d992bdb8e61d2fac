/*
 * Reports whether a grid item lies wholly within the viewport. An item that has not been laid out,
 * or a negative index, counts as not visible.
 */
package com.ctc.media.stories_android.core.composable.utils

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Offset

fun isItemFullyVisible(state: LazyGridState, index: Int, verticalOffset: Offset = Offset.Zero): Boolean {
    if (index < 0) return false
    val layoutInfo = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (layoutInfo == null) return false
    val slop = state.layoutInfo.viewportStartOffset
    val endSlop = state.layoutInfo.viewportEndOffset
    // For example, with a viewport of 0..1000, an item at 900 with height 200 ends at 1100, so the
    // result is false.
    return layoutInfo.offset.y >= slop && (layoutInfo.offset.y + layoutInfo.size.height) <= endSlop
}
