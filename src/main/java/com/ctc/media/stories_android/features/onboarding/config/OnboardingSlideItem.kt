/*
 * Describes a slide's visual as one image or several images switched on a delay.
 */
package com.ctc.media.stories_android.features.onboarding.config

/**
 * Sealed, so an exhaustive when must handle both Image and SlideShow.
 */
sealed class OnboardingSlideItem {

    data class Image(
        val imageResId: Int
    ) : OnboardingSlideItem()

    data class SlideShow(
        val images: List<Int>,
        val switchDelaySeconds: Int
    ) : OnboardingSlideItem()
}
