/*
 * Adds a progress indicator item to a lazy grid or list while paging is appending.
 */
package com.ctc.media.stories_android.extensions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.ctc.media.sdk.ProgressIndicator

/**
 * lineSpan should match the column count, e.g. 3 in a three-column grid, so the indicator fills a
 * row.
 */
fun CombinedLoadStates.renderLoading(lazyGridScope: LazyGridScope, lineSpan: Int) {
  if (append is LoadState.Loading) {
    lazyGridScope.item(span = { GridItemSpan(lineSpan) }) { ProgressIndicator() }
  }
}

fun CombinedLoadStates.renderLoading(lazyListScope: LazyListScope) {
  if (append is LoadState.Loading) {
    lazyListScope.item() { ProgressIndicator() }
  }
}

/**
 * Without a span the indicator takes one grid cell.
 */
fun CombinedLoadStates.renderLoading(lazyListScope: LazyGridScope) {
  if (append is LoadState.Loading) {
    lazyListScope.item { ProgressIndicator() }
  }
}
