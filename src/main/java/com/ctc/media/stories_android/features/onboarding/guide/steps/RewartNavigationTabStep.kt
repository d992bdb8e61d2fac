/*
 * Defines the rewards tab tooltip step and two rules sharing the "reward_trigger" id, one for the
 * main screen with the feed tab inactive and one for the active feed tab. Unlike the project
 * steps, the tooltip grows upCenter.
 */
package com.ctc.media.stories_android.features.onboarding.guide.steps

import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.utils.NOT

private val requiredFlagsFromMainScreen = listOf(
    "app_loading",
    "screen:main",
    "feed_hint_was_shown",
    NOT.of("feed_tab_active"),
    NOT.of("reward_hint_was_shown"),
)

/**
 * Unlike the main-screen list, this one requires "feed_tab_active" plus "feed_full_view_was_shown"
 * and "feed_swipe_hint_was_shown". Both lists negate "reward_hint_was_shown".
 */
private val requiredFlagsFromFeedScreen = listOf(
    "app_loading",
    "screen:main",
    "feed_hint_was_shown",
    "feed_tab_active",
    NOT.of("reward_hint_was_shown"),
    "feed_full_view_was_shown",
    "feed_swipe_hint_was_shown"
)

val rewardNavTabRuleFromMainScreen = Rule("reward_trigger", requiredFlagsFromMainScreen)

val rewardNavTabRuleFromFeedScreen = Rule("reward_trigger", requiredFlagsFromFeedScreen)

val rewardNavTabStep = GuideStep(
    "reward_trigger",
    GuidePosition.Absolute(0f, 0f),
    GrowthDirection.upCenter,
    GuideUI.TooltipResource(R.string.onboarding_rewards_tab_hint),
    listOf("reward_hint_was_shown")
)
