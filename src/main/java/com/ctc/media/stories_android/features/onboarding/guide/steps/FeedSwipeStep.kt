/*
 * Declares the feed swipe hint and its rule. The rule needs the main screen, an active feed tab
 * and feed content having appeared. The flag this step sets is required by both the full-view rule
 * and profileFromFeedTabRule.
 */
package com.ctc.media.stories_android.features.onboarding.guide.steps

import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition
import com.ctc.media.onboardingkit.rule.Rule
import com.ctc.media.stories_android.features.onboarding.utils.NOT

private val feedSwipeRequiredFlags = listOf(
    "screen:main",
    "feed_tab_active",
    "feed_content_did_appeared",
    NOT.of("feed_swipe_hint_was_shown"),
)

val feedSwipeToolTipRule = Rule(
    trigger = "feed_swipe_trigger",
    requiredFlags = feedSwipeRequiredFlags
)

val feedSwipeGuideStep = GuideStep(
    trigger = "feed_swipe_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.center,
    guideUI = GuideUI.Custom(resourceIdentifier = 100),
    aftermatchFlags = listOf("feed_swipe_hint_was_shown")
)
