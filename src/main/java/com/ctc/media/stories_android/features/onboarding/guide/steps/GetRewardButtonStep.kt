/*
 * Declares the rewards get-button hint and its rule. The rule needs an active rewards tab, the
 * reward screen having appeared, and both the feed hint and reward hint flags. It also needs this
 * step's own flag wrapped in NOT.of, so the step runs only after those hints.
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
    "rewards_tab_active",
    "reward_screen_appeared",
    "feed_hint_was_shown",
    "reward_hint_was_shown",
    NOT.of("reward_get_button_hint_was_shown"),
)

val rewardGetButtonRule = Rule(
    trigger = "reward_get_button_trigger",
    requiredFlags = requiredFlags
)

val rewardGetButtonStep = GuideStep(
    trigger = "reward_get_button_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.downCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_rewards_get_button_hint,
    ),
    aftermatchFlags = listOf("reward_get_button_hint_was_shown")
)
