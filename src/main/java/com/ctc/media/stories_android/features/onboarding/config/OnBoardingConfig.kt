/*
 * Bundles the onboarding slides with the finish button's text resource.
 */
package com.ctc.media.stories_android.features.onboarding.config

import com.ctc.media.stories_android.R

data class OnBoardingConfig(
    val slides: List<OnboardingSlideDescription>,
    val finishButtonTextResId: Int = R.string.try_application
) {
    /**
     * Declared in the body, so it is always 1 and left out of equals, hashCode and copy.
     */
    val id: Int = 1
}
