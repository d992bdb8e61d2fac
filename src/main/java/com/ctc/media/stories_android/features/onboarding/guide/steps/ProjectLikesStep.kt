/*
 * Defines the likes tooltip step and its rule under "project_likes_trigger". Like the info and
 * favorites steps, it is placed at Absolute(0f, 0f) and grows centerLeft.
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
 * This list requires "project_favorites_hint_was_shown" and negates
 * "project_likes_hint_was_shown". So it can only match once the favorites flag is set and before
 * the likes flag, which projectLikesStep lists last, is set.
 */
private val requiredFlags = listOf(
    "app_loading",
    "screen:project",
    "project_content_did_appear",
    "overlay:visible",
    "project_all_episodes_hint_was_shown",
    "project_favorites_hint_was_shown",
    NOT.of("project_likes_hint_was_shown"),
    NOT.of("project_episodes_screen_appear"),
)

val projectLikesRule = Rule("project_likes_trigger", requiredFlags)

val projectLikesStep = GuideStep(
    "project_likes_trigger",
    GuidePosition.Absolute(0f, 0f),
    GrowthDirection.centerLeft,
    GuideUI.TooltipResource(R.string.onboarding_project_likes_hint),
    listOf("project_likes_hint_was_shown")
)
