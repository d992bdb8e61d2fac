/*
 * Places a popup relative to a fixed point from GuidePosition and ignores the anchor bounds
 * Compose passes in. growthDirection picks which side of that point the popup extends toward and
 * centres it on the other axis.
 */
package com.ctc.media.onboardingkit.overlay

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

import com.ctc.media.onboardingkit.guide.position.GrowthDirection
import com.ctc.media.onboardingkit.guide.position.GuidePosition

class OnBoardingHintPositionProvider(
    val anchorPosition: GuidePosition,
    val growthDirection: GrowthDirection
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        return if (growthDirection == GrowthDirection.upCenter) {
            // Example: a point at (200, 500) and a 100x40 popup give (150, 460), so the popup's
            // bottom edge sits on the point.
            IntOffset(
                anchorPosition.x.toInt() - popupContentSize.width / 2,
                anchorPosition.y.toInt() - popupContentSize.height,
            )
        } else if (growthDirection == GrowthDirection.downCenter) {
            IntOffset(
                anchorPosition.x.toInt() - popupContentSize.width / 2,
                anchorPosition.y.toInt(),
            )
        } else if (growthDirection == GrowthDirection.centerLeft) {
            // The popup's right edge lies on the point's x.
            IntOffset(
                anchorPosition.x.toInt() - popupContentSize.width,
                anchorPosition.y.toInt() - popupContentSize.height / 2,
            )
        } else if (growthDirection == GrowthDirection.centerRight) {
            IntOffset(
                anchorPosition.x.toInt(),
                anchorPosition.y.toInt() - popupContentSize.height / 2,
            )
        } else {
            // Any other direction puts the popup at the window's top-left corner.
            IntOffset.Zero
        }

    }
}
