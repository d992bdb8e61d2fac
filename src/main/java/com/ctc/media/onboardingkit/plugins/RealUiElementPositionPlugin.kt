/*
 * Swaps a guide step's stored position for an absolute point on its target element's bounds. The
 * element's rectangle is looked up by the step's trigger, and the step's growth direction picks
 * which anchor point to use.
 */
package com.ctc.media.onboardingkit.plugins

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.ctc.media.onboardingkit.UiPositionStorage
import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition

class RealUiElementPositionPlugin(
    private val uiPositionStorage: UiPositionStorage
) : UIPlugin<GuideStep, GuideStep> {

    /**
     * Returns a copy of the step, so the input step stays unchanged. If the storage has no
     * rectangle for the trigger, the step keeps its existing guidePosition.
     */
    override fun execute(value: GuideStep): GuideStep {
        val elementPosition = uiPositionStorage.getElementPosition(value.trigger)
        val position = elementPosition?.let {
            calculateRealPosition(it, value.growthDirection)
        } ?: value.guidePosition

        return value.copy(guidePosition = position)
    }

    private fun calculateRealPosition(
        elementRect: Rect,
        growthDirection: GrowthDirection
    ): GuidePosition {
        // Each direction maps to the matching edge or corner of the rectangle, and any other value
        // falls back to top-left. For example, with Rect(10, 20, 110, 60), downCenter gives
        // bottomCenter = (60, 60) and centerRight gives (110, 40).
        val point: Offset = when (growthDirection) {
            GrowthDirection.upLeft -> elementRect.topLeft
            GrowthDirection.upCenter -> elementRect.topCenter
            GrowthDirection.upRight -> elementRect.topRight
            GrowthDirection.centerLeft -> elementRect.centerLeft
            GrowthDirection.center -> elementRect.center
            GrowthDirection.centerRight -> elementRect.centerRight
            GrowthDirection.downLeft -> elementRect.bottomLeft
            GrowthDirection.downCenter -> elementRect.bottomCenter
            GrowthDirection.downRight -> elementRect.bottomRight
            else -> elementRect.topLeft
        }
        return GuidePosition.Absolute(point.x, point.y)
    }
}
