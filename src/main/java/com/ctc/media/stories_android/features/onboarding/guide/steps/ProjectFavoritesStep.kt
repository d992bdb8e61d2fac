/*
 * Pairs one favorites tooltip step with two rules that share its "project_favorites_trigger" id,
 * so either flag list can lead to the same step. The two lists differ only in their project info
 * entries. One needs the info button visible and the info hint already shown, while the other
 * needs the button not visible.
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
 * Plain entries name flags, and NOT.of turns an entry into its negated "!name" form.
 */
private val requiredFlags = listOf(
    "app_loading",
    "screen:project",
    "project_content_did_appear",
    "overlay:visible",
    "project_all_episodes_hint_was_shown",
    "project_info_button_visible",
    "project_info_hint_was_shown",
    NOT.of("project_favorites_hint_was_shown"),
    NOT.of("project_episodes_screen_appear"),
)

private val requiredFlagsWithoutProjectInfo = listOf(
    "app_loading",
    "screen:project",
    "project_content_did_appear",
    "overlay:visible",
    "project_all_episodes_hint_was_shown",
    NOT.of("project_info_button_visible"),
    NOT.of("project_favorites_hint_was_shown"),
    NOT.of("project_episodes_screen_appear"),
)

val projectFavoritesRule = Rule("project_favorites_trigger", requiredFlags)

val projectFavoritesRuleWithoutProjectInfo =
    Rule("project_favorites_trigger", requiredFlagsWithoutProjectInfo)

/**
 * Absolute(0f, 0f) with centerLeft sets where the tooltip appears, and the last list names the
 * very flag both rules negate.
 */
val projectFavoritesStep = GuideStep(
    "project_favorites_trigger",
    GuidePosition.Absolute(0f, 0f),
    GrowthDirection.centerLeft,
    GuideUI.TooltipResource(R.string.onboarding_project_favorites_hint),
    listOf("project_favorites_hint_was_shown")
)
