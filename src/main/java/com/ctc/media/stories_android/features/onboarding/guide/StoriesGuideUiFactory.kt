/*
 * Maps each onboarding-kit GuideUI model to a composable that draws it. The factory draws nothing
 * itself. createGuideUi picks a branch by GuideUI subtype and returns a lambda, which the caller
 * must invoke inside composition.
 */
package com.ctc.media.stories_android.features.onboarding.guide

import androidx.compose.runtime.Composable
import com.ctc.media.onboardingkit.guide.GuideUI
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.ui.GuideUiFactory
import com.ctc.media.stories_android.features.onboarding.guide.content.CustomGuideContent
import com.ctc.media.stories_android.features.onboarding.guide.content.TooltipContent

internal class StoriesGuideUiFactory : GuideUiFactory {
    override fun createGuideUi(
        guideUI: GuideUI,
        growthDirection: GrowthDirection,
        onClose: () -> Unit,
    ): @Composable (() -> Unit) = when (guideUI) {
        is GuideUI.Tooltip -> {
            {
                TooltipContent(
                    guideUI = guideUI,
                    growthDirection = growthDirection,
                    onClose = onClose
                )
            }
        }

        is GuideUI.TooltipResource -> {
            {
                // The smart cast narrows guideUI to TooltipResource before it is passed on, and
                // this branch uses the same TooltipContent entry point as plain tooltips.
                TooltipContent(
                    guideUI = guideUI,
                    growthDirection = growthDirection,
                    onClose = onClose
                )
            }
        }

        is GuideUI.Custom -> {
            {
                // Custom guides get no growthDirection; CustomGuideContent receives only the model
                // and the close callback.
                CustomGuideContent(
                    guideUI = guideUI,
                    onClose = onClose
                )
            }
        }

        // Other guide kinds render nothing
        else -> {
            {
            }
        }
    }
}
