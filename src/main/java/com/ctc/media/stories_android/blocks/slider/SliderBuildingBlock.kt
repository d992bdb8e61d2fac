/*
 * A Compose building block that shows the view model's slides in an auto-advancing slider. It
 * observes the view model's screen state and renders a pager with a fixed number of pages (6000)
 * that starts near the middle, so the user can swipe a long way in either direction. While the
 * parent screen has primacy, it moves to the next page after the state's timeout. Primacy changes
 * reach the view model as `ScreenLifecycleChanged` events, and each new current page is reported
 * as `PageChanged`.
 */
package com.ctc.media.stories_android.blocks.slider

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ctc.media.hypermedia.blocks.BuildingBlock
import com.ctc.media.stories_android.blocks.slider.views.AppSlider
import com.ctc.media.stories_android.screens.main.MainScreenPrimacyObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class SliderBuildingBlock(
    private val sliderBuildingBlockViewModel: SliderBuildingBlockViewModel,
) : BuildingBlock(sliderBuildingBlockViewModel), MainScreenPrimacyObserver {

    /**
     * Sets `isResume` in the view model. `Content` uses that flag as a key for the auto-scroll
     * effect, so the change starts or stops auto-advance.
     */
    override fun parentBoneWasPrimacy() {
        sliderBuildingBlockViewModel.eventHandler(
            event = SliderEvent.ScreenLifecycleChanged(
                isResume = true
            )
        )
    }

    override fun parentBoneWasNotPrimacy() {
        sliderBuildingBlockViewModel.eventHandler(
            event = SliderEvent.ScreenLifecycleChanged(
                isResume = false
            )
        )
    }

    companion object {
        const val BLOCK_CODE = "MAIN_SLIDER"
        /**
         * The pager's page count, which does not depend on how many slides there are.
         */
        private const val PAGE_COUNT = 6000
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content(modifier: Modifier) {
        val uiScreenState by sliderBuildingBlockViewModel.uiScreenState.collectAsStateWithLifecycle()
        val slides = uiScreenState.slides
        // Returning here keeps `slides.size` from being zero in the modulo below.
        if (slides.isEmpty()) return

        // --- Бесконечный пейджер ---
        val initialPage = remember(slides) {
            // Rounds the middle page down to a multiple of the slide count, so the start page mod
            // the slide count is 0. With 7 slides: 3000 - 3000 % 7 = 3000 - 4 = 2996.
            PAGE_COUNT / 2 - (PAGE_COUNT / 2) % slides.size
        }
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = 0f,
        ) { PAGE_COUNT }

        LaunchedEffect(pagerState) {
            snapshotFlow { abs(pagerState.currentPageOffsetFraction) to pagerState.isScrollInProgress }
                .collect { (offset, isScrollInProgress) ->
                    if (offset <= 0.02f && !isScrollInProgress) {
                        // Once the pager is within 2% of a page and no scroll (an auto-scroll
                        // animation or a swipe) is running, it snaps to the target page so the
                        // scroll never settles between two pages. The end of a scroll is watched
                        // too, so a scroll that stops within 2% of a page still snaps.
                        pagerState.scrollToPage(pagerState.targetPage)
                    }
                }
        }
        // --- Автопрокрутка ---
        var autoScrollJob by remember {
            // Holds the pending delayed advance so the next run of the effect can cancel it.
            mutableStateOf<Job?>(null)
        }
        val scope = rememberCoroutineScope()
        // Runs again whenever the page, the timeout or the resume flag changes. Each new run
        // cancels the previous run's coroutine, and with it any delay still pending.
        LaunchedEffect(
            key1 = pagerState.currentPage,
            key2 = uiScreenState.sliderTimeoutMs,
            key3 = uiScreenState.isResume
        ) {
            autoScrollJob?.cancel()
            sliderBuildingBlockViewModel.eventHandler(
                event = SliderEvent.PageChanged(
                    pagerIndex = pagerState.currentPage
                )
            )
            if (uiScreenState.isResume) {
                autoScrollJob = launch {
                    delay(uiScreenState.sliderTimeoutMs)
                    // The animation is launched in the composition scope, not in the effect's own
                    // scope. The animation changes `currentPage`, which restarts this effect. If
                    // it ran in the effect's scope, that restart would cancel it mid-scroll.
                    scope.launch {
                        // Wraps around from the last page: on page 5999 the next target is 6000
                        // mod 6000 = 0.
                        pagerState.animateScrollToPage((pagerState.currentPage + 1).mod(pagerState.pageCount))
                    }
                }
            }
        }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // `AppSlider` sends its user events straight to the view model's `eventHandler`.
            AppSlider(
                state = uiScreenState,
                player = sliderBuildingBlockViewModel.playerHelper.player,
                pagerState = pagerState,
                modifier = Modifier.fillMaxWidth(),
                onEvent = sliderBuildingBlockViewModel::eventHandler
            )
        }
    }
}
