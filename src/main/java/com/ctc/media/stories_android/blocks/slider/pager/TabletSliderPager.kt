/*
 * Shows slider items on tablets as a horizontal pager of fixed-width posters that snap to the
 * center, with one fling moving at most 40 pages. Page indexes wrap onto the item list, so the
 * pager can hold more pages than there are items. Every page gets the same player, mute and
 * readiness flags, and only the page whose raw index equals centerPage is marked as centered. Mute
 * and item clicks are sent out through onEvent as SliderEvent values.
 */
package com.ctc.media.stories_android.blocks.slider.pager

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.ctc.media.domain.features.slider.SliderItem
import com.ctc.media.stories_android.blocks.slider.SliderEvent
import com.ctc.media.stories_android.blocks.slider.views.SliderPageItem
import com.ctc.media.stories_android.blocks.slider.views.sliderPosterWidth
import com.ctc.media.stories_android.uikit.designSystem

@Composable
internal fun TabletSliderPager(
    pagerState: PagerState,
    pagerItems: List<SliderItem>,
    centerPage: Int,
    player: ExoPlayer?,
    isReadyForCurrent: Boolean,
    isMuted: Boolean,
    onEvent: (SliderEvent) -> Unit,
    isPagerSettled: Boolean,
    onMiniPosterPositioned: (Rect) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Read outside the remember block, because remember's calculation may not make composable
    // calls.
    val designSystem = designSystem
    // The poster width is computed once per context and treated as a dp value; the pager's page
    // size and each page's width both use it, so they stay equal.
    val posterWidth = remember(context) {
        Dp(sliderPosterWidth(designSystem).toFloat())
    }

    // Pages are posterWidth wide with 8dp gaps between them, and SnapPosition.Center makes the
    // settled page sit in the middle of the viewport.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxHeight(),
        pageSize = PageSize.Fixed(posterWidth),
        pageSpacing = 8.dp,
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(40),
        ),
        snapPosition = SnapPosition.Center,
    ) { page ->
        // Pages wrap around the item list
        val slider = pagerItems[page % pagerItems.size]
        // The item comes from the wrapped index, but centering compares the raw page index. For
        // example, with 5 items, page 7 shows item 2 and counts as centered only when centerPage
        // is 7. The list must be non-empty whenever pages are composed, because the modulo divides
        // by its size.
        SliderPageItem(
            sliderVm = slider,
            isCentered = page == centerPage,
            isPagerSettled = isPagerSettled,
            player = player,
            isReadyForCurrent = isReadyForCurrent,
            isMuted = isMuted,
            onMuteClick = remember(onEvent) { { _: Boolean -> onEvent(SliderEvent.OnMuteClick) } },
            onClick = remember(onEvent) { { item: SliderItem -> onEvent(SliderEvent.SliderItemClick(item)) } },
            onMiniPosterPositioned = onMiniPosterPositioned,
            modifier = Modifier
                .width(posterWidth)
                .aspectRatio(0.7f),
        )
    }
}
