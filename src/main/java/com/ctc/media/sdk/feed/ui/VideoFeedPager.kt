/*
 * Shows a vertically swiped feed of paged videos, one full-screen page per loaded item, and
 * reports user actions through onSendEvent. One pager state drives two things: a swipe event sent
 * when a drag ends, and which page hosts the shared player. Only the current page, and only when a
 * player exists, shows the video card and asks for its item to be played; every other page shows a
 * thumbnail. Like, favorite and mute flags are turned into selectable states for each page.
 */
package com.ctc.media.sdk.feed.ui

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalView
import androidx.media3.common.Player
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.ctc.media.sdk.feed.FeedContract.Event
import com.ctc.media.sdk.feed.models.domain.FeedVideoData
import com.ctc.media.sdk.projects.ui.SelectableComponentState
import com.ctc.media.sdk.projects.ui.VideoThumbnail
import kotlinx.coroutines.flow.collectLatest

@Composable
fun VideoFeedPager(
    items: LazyPagingItems<FeedVideoData>,
    player: Player?,
    onSendEvent: (event: Event) -> Unit,
    modifier: Modifier = Modifier,
    keepScreenOn: Boolean = true,
    subtitleText: String?,
    isMuted: Boolean = true,
) {
    val view = LocalView.current
    // This is set on the hosting view on every recomposition, so it follows the latest
    // keepScreenOn value.
    view.keepScreenOn = keepScreenOn

    // The page count is read lazily from the paging items, so the pager grows as more items load.
    val state: PagerState = rememberPagerState(
        pageCount = { items.itemCount },
    )

    // A null key starts this collector once, and it keeps running while the pager stays composed.
    LaunchedEffect(key1 = null) {
        state.interactionSource.interactions.collectLatest {
            if (it is DragInteraction.Stop) {
                onSendEvent(Event.OnSwipe)
            }
        }
    }

    VerticalPager(
        modifier = modifier,
        state = state,
        key = items.itemKey()
    ) { index: Int ->
        val item = items[index] ?: return@VerticalPager
        FeedPage(
            item = item,
            subtitleText = subtitleText,
            onSendEvent = onSendEvent,
            modifier = Modifier
                .fillMaxSize()
                .onVisibilityChanged(minDurationMs = 500) { isVisible ->
                    if (isVisible) {
                        // The visibility state must last at least 500 ms before either event is
                        // sent.
                        onSendEvent(Event.ContentDidAppeared)
                    } else {
                        onSendEvent(Event.ContentDisAppeared)
                    }
                },
            isLiked = if (item.isLikedProvider.invoke(item.trackId)) {
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            },
            isFavorited = if (item.projectId?.let(item.isFavoritedProvider) == true) {
                // A null projectId counts as not favorited.
                SelectableComponentState.Selected
            } else {
                SelectableComponentState.UnSelected
            },
            isMuted = if (isMuted) {
                // The mapping is inverted: isMuted true gives UnSelected.
                SelectableComponentState.UnSelected
            } else {
                SelectableComponentState.Selected
            },
            content = {
                if (index == state.currentPage && player != null) {
                    // Keyed on index, so the play request is sent when this page becomes current
                    // with a player, and sent again if the page leaves and returns.
                    LaunchedEffect(key1 = index) {
                        onSendEvent(Event.PlayMediaItemAt(position = index, item = items[index]))
                    }
                    // The non-null assertion relies on the loaded-item check made before FeedPage.
                    VideoCard(
                        modifier = Modifier.fillMaxSize(),
                        player = player,
                        data = items[index]!!,
                        onFirstFrameRendered = {
                            onSendEvent(Event.FirstFrameWasRendered)
                        }
                    )
                } else {
                    items[index]?.let {
                        VideoThumbnail(url = it.placeHolderUri)
                    }
                }
            }
        )
    }
}
