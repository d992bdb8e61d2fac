package com.ctc.media.stories_android.features.onboarding

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideDescription
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem

/**
 * The onboarding screen shows these slides in this order: a five-image slideshow, then two still
 * images. Each entry's headline and description are string resource ids.
 */
private val onBoardingConfig =
    OnBoardingConfig(
        slides =
            listOf(
                OnboardingSlideDescription(
                    title = R.string.onboarding_slide_1_title,
                    description = R.string.onboarding_slide_1_description,
                    item =
                        OnboardingSlideItem.SlideShow(
                            images =
                                listOf(
                                    R.drawable.onboarding_sh_1,
                                    R.drawable.onboarding_sh_2,
                                    R.drawable.onboarding_sh_3,
                                    R.drawable.onboarding_sh_4,
                                    R.drawable.onboarding_sh_5,
                                ),
                            switchDelaySeconds = 2,
                        ),
                ),
                OnboardingSlideDescription(
                    title = R.string.onvoarding_silde_2_title,
                    description = R.string.onboarding_slide_2_description,
                    item = OnboardingSlideItem.Image(imageResId = R.drawable.onboarding_feed),
                ),
                OnboardingSlideDescription(
                    title = R.string.onboarding_slide_3_title,
                    description = R.string.onboarding_slide_3_description,
                    item = OnboardingSlideItem.Image(imageResId = R.drawable.onboarding_coins),
                ),
            ),
    )

/**
 * Every call returns this same single config instance.
 */
fun getOnBoardingConfig(): OnBoardingConfig = onBoardingConfig
