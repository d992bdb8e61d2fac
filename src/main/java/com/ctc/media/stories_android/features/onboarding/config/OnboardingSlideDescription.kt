/*
 * Pairs a slide's title and description resource ids with the visual it shows.
 */
package com.ctc.media.stories_android.features.onboarding.config

data class OnboardingSlideDescription(
    val title: Int,
    val description: Int,
    val item: OnboardingSlideItem
)
