/*
 * Declares the profile top-up hint and its rule. The rule needs an active profile tab and the
 * profile screen having appeared. It also needs the feed, reward and profile tab hint flags, so it
 * comes after profileNavTabStep has set "profile_hint_was_shown".
 */
package com.ctc.media.stories_android.features.onboarding.guide.steps

import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.utils.NOT

private val requiredFlags = listOf(
    "app_loading",
    "screen:main",
    "profile_tab_active",
    "profile_screen_appeared",
    "feed_hint_was_shown",
    "reward_hint_was_shown",
    "profile_hint_was_shown",
    NOT.of("profile_top_up_hint_was_shown"),

    )
val profileTopUpRule = Rule(
    trigger = "profile_top_up_trigger",
    requiredFlags = requiredFlags
)

/**
 * The tooltip grows downCenter, the same direction the reward button hint uses.
 */
val profileTopUpStep = GuideStep(
    trigger = "profile_top_up_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.downCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_profile_topup_hint,
    ),
    aftermatchFlags = listOf("profile_top_up_hint_was_shown")
)
