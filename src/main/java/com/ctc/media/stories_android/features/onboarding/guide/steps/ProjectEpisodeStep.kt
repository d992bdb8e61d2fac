/*
 * Declares the episode hint and its rule. The rule needs the project screen with the episodes
 * screen having appeared, plus this step's own flag wrapped in NOT.of. The flag this step sets is
 * required by projectEpisodeBlockedRule, which chains the two hints.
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
    "project_episodes_screen_appear",
    NOT.of("project_episode_hint_was_shown"),
)

/**
 * The rule and projectEpisodeStep share "project_episode_trigger", so a rename must change both
 * together.
 */
val projectEpisodeRule = Rule(
    trigger = "project_episode_trigger",
    requiredFlags = requiredFlags
)


val projectEpisodeStep = GuideStep(
    trigger = "project_episode_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.upCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_project_episode_hint
    ),
    aftermatchFlags = listOf("project_episode_hint_was_shown")
)
