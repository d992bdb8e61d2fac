/*
 * Draws a horizontal poster slider under the status bar, picking a tablet or mobile pager from the
 * design system, and lays a play button over the bottom-left of the mini poster once the pager
 * reports where that poster is. Playback of the shared ExoPlayer is started or paused from the
 * view state, and cleanup sends a mute event and pauses the player. The play button maps the
 * pager's current page back to a slide by modulo, so a pager with more pages than slides (the
 * preview uses 6000) wraps around the list. The slider's height comes from a column-based poster
 * width.
 */
package com.ctc.media.stories_android.blocks.slider.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.ExoPlayer
import com.ctc.media.domain.features.slider.SliderItem
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.blocks.slider.SliderBuildingBlockViewModel
import com.ctc.media.stories_android.blocks.slider.SliderEvent
import com.ctc.media.stories_android.blocks.slider.pager.MobileSliderPager
import com.ctc.media.stories_android.blocks.slider.pager.TabletSliderPager
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickableNoRipple
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.designSystem

/**
 * The caller owns both pagerState and player; this composable only reads the pager and drives
 * play/pause, so the same pager can also be read by the caller.
 */
@Composable
fun AppSlider(
    state: SliderBuildingBlockViewModel.SliderViewState,
    player: ExoPlayer?,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onEvent: (SliderEvent) -> Unit,
    ) {
    // Poster height derived from its width with a 0.7 aspect ratio
    val sliderHeight = sliderPosterWidth(designSystem)
        .dp
        .div(0.7f)
    // The status bar height is read in pixels from the view's root window insets and converted to
    // dp, then used as top padding so the slider starts below the status bar.
    val view = LocalView.current
    val compatInsets = WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets)
    val density = LocalDensity.current
    val statusBarHeight = with(density) {
        compatInsets
            .getInsets(WindowInsetsCompat.Type.statusBars())
            .top
            .toDp()
    }

    // Read at click time to ignore taps while a page is partly swiped, even if the user's finger
    // has lifted.
    val isPageAligned by remember {
        derivedStateOf { pagerState.currentPageOffsetFraction == 0f }
    }

    // Stays null until a pager calls onMiniPosterPositioned, so the play button is not drawn
    // before the mini poster's bounds are known.
    var sliderRect by remember { mutableStateOf<Rect?>(null) }

    // Stricter than isPageAligned: the pager must also not be scrolling, because offset 0 can
    // occur mid-fling.
    val isPagerIdle by remember {
        derivedStateOf {
            pagerState.currentPageOffsetFraction == 0f &&
                    !pagerState.isScrollInProgress
        }
    }

    // Re-runs only when player or isResume changes; isReadyForPlayer is read at that moment, so a
    // change in readiness alone does not restart this effect.
    DisposableEffect(
        key1 = player,
        key2 = state.isResume,
    ) {
        if (state.isReadyForPlayer && state.isResume) {
            player?.play()
        } else {
            player?.pause()
        }

        // Runs before each re-run as well as on leaving composition, so a key change first mutes
        // and pauses, then the new run plays or pauses again.
        onDispose {
            onEvent(SliderEvent.MutePlayer)
            player?.pause()
        }
    }

    // The extra 28.dp gives room for the 56.dp button aligned to the bottom: its top sits at
    // sliderHeight - 28, so half of it overlaps the poster.
    Box(
        modifier = modifier
            .padding(top = statusBarHeight)
            .fillMaxWidth()
            .height(sliderHeight + 28.dp)
    ) {
        if (designSystem.isTablet) {
            TabletSliderPager(
                pagerState = pagerState,
                pagerItems = state.slides,
                centerPage = state.currentIndex,
                player = player,
                isReadyForCurrent = state.isReadyForPlayer,
                isMuted = state.isMute,
                onEvent = onEvent,
                isPagerSettled = isPagerIdle,
                onMiniPosterPositioned = { sliderRect = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sliderHeight),
            )
        } else {
            MobileSliderPager(
                state = pagerState,
                centerPage = state.currentIndex,
                player = player,
                isReadyForCurrent = state.isReadyForPlayer,
                pagerItems = state.slides,
                isMuted = state.isMute,
                onEvent = onEvent,
                isPagerSettled = isPagerIdle,
                onMiniPosterPositioned = { sliderRect = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sliderHeight)
            )
        }

        sliderRect?.let { rect ->
            with(LocalDensity.current) {
                // Keyed on the inputs that onPlayButtonClick reads, so the debounced click never
                // holds a stale state or pager.
                val onClickPlay = remember(state, pagerState, onEvent) {
                    {
                        if (isPageAligned) {
                            onPlayButtonClick(
                                state = state,
                                pagerState = pagerState,
                                onEvent = onEvent,
                            )
                        }
                    }
                }

                // Only rect.left is used, converted from pixels to dp, so the button lines up with
                // the poster's left edge whatever its height.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = rect.left.toDp())
                        .size(56.dp)
                        .debouncedClickableNoRipple { onClickPlay() },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        modifier = Modifier.size(56.dp),
                        painter = painterResource(R.drawable.button_bg_76),
                        contentDescription = null,
                    )
                    Image(
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(24.dp),
                        painter = painterResource(R.drawable.ic_play_v2),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}


/**
 * Assumes the pager may report a virtual page beyond the slide count: page 3002 with 5 slides
 * gives index 2, the third slide.
 */
private fun onPlayButtonClick(
    state: SliderBuildingBlockViewModel.SliderViewState,
    pagerState: PagerState,
    onEvent: (SliderEvent) -> Unit,
) {
    val realIndex =
        pagerState.currentPage % state.slides.size

    onEvent(
        SliderEvent.SliderItemClick(
            sliderItem = state.slides[realIndex],
        )
    )
}

@Preview
@Composable
private fun AppSliderPreview() {
    // Each preview render picks random cover types, so the preview can look different between
    // refreshes.
    val slides = List(5) {
        SliderItem(
            widgetId = it,
            video = null,
            link = "stories://popoject/{project_id}&{track_id}",
            images = listOf(),
            finalCoverVIewType = FinalCoverViewType.entries.random(),
        )
    }
    // Starting at page 3000 leaves room to swipe either way; 3000 % 5 = 0, so the first slide is
    // shown first.
    val pageCount = 6_000
    val pagerState = rememberPagerState(
        initialPage = pageCount / 2,
    ) { pageCount }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppSlider(
            state = SliderBuildingBlockViewModel.SliderViewState(
                slides = slides
            ),
            player = null,
            pagerState = pagerState,
            onEvent = {},
        )
    }
}

/**
 * Tablets use 4 columns and phones 6; AppSlider divides the result by 0.7, so a width of 280 gives
 * a poster height of 400.dp.
 */
fun sliderPosterWidth(designSystem: StoriesDesignSystem): Int =
    if (designSystem.isTablet) designSystem.widthFromColumnCount(4) else designSystem.widthFromColumnCount(6)
