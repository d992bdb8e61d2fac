/*
 * Declares the feed full-view hint step and the rule that gates it. The rule asks for the main
 * screen, an active feed tab, feed content having appeared and the swipe hint's flag. That last
 * flag places this hint after feedSwipeGuideStep.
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
 * "feed_swipe_hint_was_shown" is the flag that feedSwipeGuideStep lists as its aftermatch flag.
 * The entry wrapped in NOT.of is this step's own aftermatch flag.
 */
private val feedFullViewRequiredFlags = listOf(
    "screen:main",
    "feed_tab_active",
    "feed_content_did_appeared",
    "feed_swipe_hint_was_shown",
    NOT.of("feed_full_view_was_shown"),
)

/**
 * The rule shares the trigger string "fees_full_view_trigger" with feedFullViewGuideStep below, so
 * a rename must change both spellings the same way.
 */
val feedFullViewToolTipRule = Rule(
    trigger = "fees_full_view_trigger",
    requiredFlags = feedFullViewRequiredFlags
)

val feedFullViewGuideStep = GuideStep(
    trigger = "fees_full_view_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.upCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_feed_full_view_hint,
    ),
    aftermatchFlags = listOf("feed_full_view_was_shown")
)
