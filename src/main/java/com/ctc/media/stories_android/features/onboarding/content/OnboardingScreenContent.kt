/*
 * Picks a tablet or phone onboarding layout and reports page changes that a user drag caused to
 * onSwipe. One coroutine watches the pager's interaction source and sets userDragStarted when a
 * drag begins. A second watches scrolling and current page together, and when scrolling stops it
 * calls onSwipe only if that flag is set and the page differs from lastPage. The settle step then
 * resets both shared values, so scrolls that no drag started are never reported.
 */
package com.ctc.media.stories_android.features.onboarding.content

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig
import com.ctc.media.stories_android.uikit.designSystem

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
internal fun OnboardingScreenContent(
    config: OnBoardingConfig,
    pagerState: PagerState,
    onNext: () -> Unit,
    onCloseClick: () -> Unit,
    onFinishOnboarding: () -> Unit,
    onSwipe: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    var userDragStarted by remember { mutableStateOf(false) }
    // Starts at the page shown on first composition, so a drag that settles back on it reports
    // nothing.
    var lastPage by remember { mutableIntStateOf(pagerState.currentPage) }

    // Keyed on pagerState, so a new pager state restarts this collection.
    LaunchedEffect(pagerState) {
        pagerState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                userDragStarted = true
            }
        }
    }

    // Reports a settled page change only when it was started by a user drag.
    LaunchedEffect(pagerState) {
        // Pairing both values emits on any change of either, so a drag from page 1 to 2 gives
        // (true,1), (true,2), (false,2), and only the last one calls onSwipe(2).
        snapshotFlow { pagerState.isScrollInProgress to pagerState.currentPage }
            .distinctUntilChanged()
            .collect { (isScrolling, page) ->
                if (!isScrolling) {
                    if (userDragStarted && page != lastPage) {
                        onSwipe(page)
                    }
                    lastPage = page
                    // Cleared on every settle, even without a page change, so a drag that snaps
                    // back cannot mark a later non-drag scroll as a swipe.
                    userDragStarted = false
                }
            }
    }

    // Both layouts get the same callbacks except onSwipe, which is handled only here.
    if (designSystem.isTablet) {
        TabletOnboardingScreenContent(
            config = config,
            pagerState = pagerState,
            onNext = onNext,
            onFinishOnboarding = onFinishOnboarding,
            onCloseClick = onCloseClick,
            modifier = modifier.fillMaxSize(),
        )
    } else {
        PhoneOnboardingScreenContent(
            config = config,
            pagerState = pagerState,
            onNext = onNext,
            onFinishOnboarding = onFinishOnboarding,
            onCloseClick = onCloseClick,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
