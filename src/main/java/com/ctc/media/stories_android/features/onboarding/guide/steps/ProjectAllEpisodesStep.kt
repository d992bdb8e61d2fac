/*
 * Declares the project screen "all episodes" hint and its rule. The rule needs the project screen,
 * project content having appeared and "overlay:visible". It also needs this step's own flag and
 * the episodes-screen flag, both wrapped in NOT.of.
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
    "screen:project",
    "project_content_did_appear",
    "overlay:visible",
    NOT.of("project_all_episodes_hint_was_shown"),
    NOT.of("project_episodes_screen_appear")
)
val projectAllEpisodesRule = Rule(
    trigger = "project_all_episodes_trigger",
    requiredFlags = requiredFlags
)


val projectAllEpisodesStep = GuideStep(
    trigger = "project_all_episodes_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.centerLeft,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_project_all_episodes_hint,
    ),
    aftermatchFlags = listOf("project_all_episodes_hint_was_shown")
)
