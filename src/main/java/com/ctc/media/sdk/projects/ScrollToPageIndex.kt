/*
 * Scrolls the pager held in view state to the index, and does nothing when there is no pager.
 */
package com.ctc.media.sdk.projects

internal suspend fun ProjectViewModel.scrollToPageIndex(index: Int) {
    viewState.value.pagerState?.scrollToPage(index)
}
