/*
 * Defines the project info tooltip step and one rule under the shared "project_info_trigger" id.
 * The rule needs "project_info_button_visible" and negates "project_info_hint_was_shown", which is
 * the flag the step lists last.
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
 * The favorites rule with project info requires "project_info_hint_was_shown", which this list
 * negates, so the two rules cannot both match the same set of flags.
 */
private val requiredFlags = listOf(
    "app_loading",
    "screen:project",
    "project_content_did_appear",
    "overlay:visible",
    "project_all_episodes_hint_was_shown",
    "project_info_button_visible",
    NOT.of("project_info_hint_was_shown"),
    NOT.of("project_episodes_screen_appear"),
)

val projectInfoRule = Rule("project_info_trigger", requiredFlags)

val projectInfoStep = GuideStep(
    "project_info_trigger",
    GuidePosition.Absolute(0f, 0f),
    GrowthDirection.centerLeft,
    GuideUI.TooltipResource(R.string.onboarding_project_info_hint),
    listOf("project_info_hint_was_shown")
)
