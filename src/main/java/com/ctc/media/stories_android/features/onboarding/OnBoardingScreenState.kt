/*
 * Holds the onboarding screen's state: the Compose PagerState that tracks and scrolls the current
 * slide, plus the slide configuration.
 */
package com.ctc.media.stories_android.features.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import com.ctc.media.sdk.mvi.ViewState
import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig

@OptIn(ExperimentalFoundationApi::class)
data class OnBoardingScreenState(
    val pagerState: PagerState,
    val config: OnBoardingConfig
) : ViewState
