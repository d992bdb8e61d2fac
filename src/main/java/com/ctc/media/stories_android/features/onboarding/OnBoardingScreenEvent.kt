/*
 * Lists the user actions the onboarding screen reports: advancing, closing, swiping to a slide
 * index, and finishing.
 */
package com.ctc.media.stories_android.features.onboarding

import com.ctc.media.sdk.mvi.ViewEvent

sealed interface OnBoardingScreenEvent: ViewEvent {
    data object OnNext: OnBoardingScreenEvent
    data object OnClose: OnBoardingScreenEvent
    data class OnSwipe(val slideIndex: Int): OnBoardingScreenEvent
    data object OnFinish: OnBoardingScreenEvent
}
