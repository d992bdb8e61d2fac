/*
 * Renders the current onboarding step from an overlay state. Nothing is drawn unless the state is
 * Presenting. Tooltip-style guides go in a Popup placed by OnBoardingHintPositionProvider, and any
 * other guide UI draws directly in the Box.
 */
package com.ctc.media.onboardingkit.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup

import com.ctc.media.onboardingkit.GuideOverlayObserverImpl
import com.ctc.media.onboardingkit.guide.GuideUI

@Composable
fun OnboardingOverlay(
    modifier: Modifier = Modifier,
    overlayState: GuideOverlayObserverImpl.OverlayState,
) {
    Box(modifier = modifier) {
        if (overlayState is GuideOverlayObserverImpl.OverlayState.Presenting) {
            if (overlayState.step.guideUI is GuideUI.Tooltip || overlayState.step.guideUI is GuideUI.TooltipResource) {
                Popup(
                    popupPositionProvider = OnBoardingHintPositionProvider(
                        overlayState.step.guidePosition,
                        overlayState.step.growthDirection
                    ),
                ) {
                    overlayState.view()
                }
            } else {
                // Non-tooltip guides draw within the Box's own layout, so the caller's modifier
                // places them and popup positioning does not.
                overlayState.view()
            }
        }
    }
}
