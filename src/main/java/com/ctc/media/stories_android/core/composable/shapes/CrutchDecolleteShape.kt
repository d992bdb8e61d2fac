/*
 * Builds the band between the flat notch line (39 dp above width * aspectRatio) and width *
 * aspectRatio, with the notch cut out of it. The filled part is two pieces that meet at the notch
 * tip. It traces the same notch curves as ContainerDecolleteShape, so it equals that shape's
 * filled area cut off at the notch tip's depth.
 */
package com.ctc.media.stories_android.core.composable.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Only the notch strip itself, ending at width * aspectRatio.
internal class CrutchDecolleteShape(
    private val aspectRatio: Float = 1f
): Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val notchWidthPx = with(density) { 84.dp.toPx() }
        val notchDepthPx = with(density) { 39.dp.toPx() }

        // For example, width 360 px, aspectRatio 1 and density 1 give a band from y 321 to 360,
        // with the notch tip at (180, 360).
        val newHeight = size.width * aspectRatio

        val path = Path()
        path.reset()

        path.moveTo(0F, newHeight - notchDepthPx)
        path.moveTo(x = (size.width) / 2 - notchWidthPx / 2, y = newHeight - notchDepthPx)

        path.cubicTo(
            x1 = size.width / 2 - notchWidthPx / 2,
            y1 = newHeight - notchDepthPx,
            x2 = size.width / 2,
            y2 = newHeight - notchDepthPx,
            x3 = size.width / 2,
            y3 = newHeight
        )
        // This mirrors the first curve, so the two halves meet at the tip in a point.
        path.cubicTo(
            x1 = size.width / 2,
            y1 = newHeight,
            x2 = size.width / 2,
            y2 = newHeight - notchDepthPx,
            x3 = size.width / 2 + notchWidthPx / 2,
            y3 = newHeight - notchDepthPx
        )

        path.lineTo(size.width, newHeight - notchDepthPx)
        // Closing at newHeight instead of size.height is the only difference from
        // ContainerDecolleteShape's path.
        path.lineTo(size.width, newHeight)
        path.lineTo(0f, newHeight)
        path.lineTo(0f, newHeight - notchDepthPx)
        // close() draws the left part of the flat edge back to the notch start.
        path.close()

        return Outline.Generic(path)
    }
}
