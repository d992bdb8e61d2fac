/*
 * Renders an onboarding tooltip for two guide UI kinds. Each overload hands the text, the growth
 * direction and the close callback to DefaultOnboardingTooltip, and Kotlin picks the overload from
 * the GuideUI subtype passed in.
 */
package com.ctc.media.stories_android.features.onboarding.guide.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.ui.DefaultOnboardingTooltip

@Composable
fun TooltipContent(
    guideUI: GuideUI.Tooltip,
    growthDirection: GrowthDirection,
    onClose: () -> Unit,
) {
    // The tooltip's onClick is wired straight to onClose, so a tap on the tooltip is what closes
    // it.
    DefaultOnboardingTooltip(guideUI.text, Modifier, direction = growthDirection, onClick = onClose)
}

@Composable
fun TooltipContent(
    guideUI: GuideUI.TooltipResource,
    growthDirection: GrowthDirection,
    onClose: () -> Unit,
) {
    // The string resource is resolved with stringResource while composing, so the text follows the
    // current configuration's resources.
    DefaultOnboardingTooltip(stringResource(guideUI.textResId), Modifier, direction = growthDirection, onClick = onClose)
}
