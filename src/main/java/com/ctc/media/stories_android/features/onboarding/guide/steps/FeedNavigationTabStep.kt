/*
 * Declares the feed navigation tab hint and its rule. The rule needs only app loading, the main
 * screen and this step's own aftermatch flag wrapped in NOT.of, so it depends on no other hint's
 * flag. The reward button, profile and top-up rules all require the flag this step sets.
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
 * This list is private at top level, so it is scoped to this file. Other files in this package can
 * declare their own requiredFlags without a clash.
 */
private val requiredFlags = listOf(
    "app_loading",
    "screen:main",
    NOT.of("feed_hint_was_shown")
)
val feedNavTabRule = Rule(
    trigger = "feed_trigger",
    requiredFlags = requiredFlags
)


val feedNavTabGuideStep = GuideStep(
    trigger = "feed_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.upCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_feed_tab_hint,
    ),
    aftermatchFlags = listOf("feed_hint_was_shown")
)
