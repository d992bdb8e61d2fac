/*
 * Renders a horizontal pager of fixed-width poster pages, mapping each page index onto the item
 * list cyclically and marking only the page equal to centerPage as centered. The player,
 * readiness, mute and settle state pass unchanged to every page, while mute and item clicks become
 * SliderEvent values sent to onEvent.
 */
package com.ctc.media.stories_android.blocks.slider.pager

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.ctc.media.domain.features.slider.SliderItem
import com.ctc.media.stories_android.blocks.slider.SliderEvent
import com.ctc.media.stories_android.blocks.slider.views.SliderPageItem
import com.ctc.media.stories_android.blocks.slider.views.sliderPosterWidth
import com.ctc.media.stories_android.uikit.designSystem

@Composable
internal fun MobileSliderPager(
    state: PagerState,
    centerPage: Int,
    player: ExoPlayer?,
    isReadyForCurrent: Boolean,
    pagerItems: List<SliderItem>,
    isMuted: Boolean,
    onEvent: (SliderEvent) -> Unit,
    isPagerSettled: Boolean,
    onMiniPosterPositioned: (Rect) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val designSystem = designSystem
    // The width is computed once per context from the design system, and the same value sizes both
    // the pager's fixed page slots and each item, so the two stay aligned.
    val pagerItemWidth = remember(context) { sliderPosterWidth(designSystem).dp }
    HorizontalPager(
        state = state,
        modifier = modifier,
        pageSize = PageSize.Fixed(pagerItemWidth),
        pageSpacing = 8.dp,
        snapPosition = SnapPosition.Center
    ) { page ->
        // Pages repeat the items cyclically
        val realPosition = page % pagerItems.size
        // With 3 items, page 7 gives realPosition 1; pagerItems must be non-empty, since the
        // modulo by zero throws.
        val item = pagerItems[realPosition]
        // Compares the raw page rather than realPosition, so only one page is centered even though
        // items repeat.
        val isCenter = page == centerPage

        SliderPageItem(
            sliderVm = item,
            isCentered = isCenter,
            isPagerSettled = isPagerSettled,
            player = player,
            isReadyForCurrent = isReadyForCurrent,
            isMuted = isMuted,
            onMuteClick = { onEvent(SliderEvent.OnMuteClick) },
            onClick = { onEvent(SliderEvent.SliderItemClick(it)) },
            onMiniPosterPositioned = onMiniPosterPositioned,
            modifier = Modifier
                .width(pagerItemWidth)
                .aspectRatio(0.7f),
        )
    }
}
