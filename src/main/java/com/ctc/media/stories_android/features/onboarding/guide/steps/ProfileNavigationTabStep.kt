/*
 * Declares one profile tab hint step with three rules, one per tab the user may be on. All three
 * rules share "profile_trigger". Each rule lists the hints that tab must already have shown, plus
 * the step's aftermatch flag wrapped in NOT.of. That same flag is later required by
 * profileTopUpRule.
 */
package com.ctc.media.stories_android.features.onboarding.guide.steps

import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.utils.NOT

/**
 * On the main tab, the rule requires the feed tab hint and the reward hint.
 */
private val requiredFlagsFromMainTab = listOf(
    "app_loading",
    "screen:main",
    "main_tab_active",
    "feed_hint_was_shown",
    "reward_hint_was_shown",
    NOT.of("profile_hint_was_shown"),
)

/**
 * On the feed tab, the rule requires the flags set by feedSwipeGuideStep and
 * feedFullViewGuideStep. It does not require "feed_hint_was_shown".
 */
private val requiredFlagsFromFeedTab = listOf(
    "app_loading",
    "screen:main",
    "feed_tab_active",
    "feed_swipe_hint_was_shown",
    "feed_full_view_was_shown",
    "reward_hint_was_shown",
    NOT.of("profile_hint_was_shown"),
)

/**
 * On the rewards tab, the rule requires the flag set by rewardGetButtonStep.
 */
private val requiredFlagsFromRewardsTab = listOf(
    "app_loading",
    "screen:main",
    "rewards_tab_active",
    "reward_hint_was_shown",
    "reward_get_button_hint_was_shown",
    NOT.of("profile_hint_was_shown"),
)


/**
 * All three rules use the trigger string of profileNavTabStep, so renaming it means editing four
 * places.
 */
val profileFromMainTabRule = Rule(
    trigger = "profile_trigger",
    requiredFlags = requiredFlagsFromMainTab
)

val profileFromFeedTabRule = Rule(
    trigger = "profile_trigger",
    requiredFlags = requiredFlagsFromFeedTab
)

val profileFromRewardsTabRule = Rule(
    trigger = "profile_trigger",
    requiredFlags = requiredFlagsFromRewardsTab
)

val profileNavTabStep = GuideStep(
    trigger = "profile_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.upCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_profile_tab_hint
    ),
    aftermatchFlags = listOf("profile_hint_was_shown")
)
