/*
 * Declares the blocked-episode hint and its rule. The rule needs the episodes screen to have
 * appeared and a blocked episode to be visible. It also needs "project_episode_hint_was_shown",
 * which projectEpisodeStep sets, so this hint comes after the episode hint.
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
    "project_episode_hint_was_shown",
    "project_has_visible_blocked_episode",
    NOT.of("project_episode_blocked_hint_was_shown"),
)
val projectEpisodeBlockedRule = Rule(
    trigger = "project_blocked_episode_trigger",
    requiredFlags = requiredFlags
)


val projectEpisodeBlockedStep = GuideStep(
    trigger = "project_blocked_episode_trigger",
    guidePosition = GuidePosition.Absolute(0f, 0f),
    growthDirection = GrowthDirection.downCenter,
    guideUI = GuideUI.TooltipResource(
        textResId = R.string.onboarding_project_episode_blocked_hint,
    ),
    aftermatchFlags = listOf("project_episode_blocked_hint_was_shown")
)
