package com.ctc.media.stories_android.core.composable.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Shape whose top edge has a notch; the notch tip sits at width * aspectRatio, the rest fills down to the bottom.
class ContainerDecolleteShape(
    private val aspectRatio: Float = 1f
): Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val notchWidthPx = with(density) { 84.dp.toPx() }
        val notchDepthPx = with(density) { 39.dp.toPx() }

        // This uses only the width, never size.height. For example, width 360 px and aspectRatio
        // 1.18 give 424.8, so at density 1 the flat top sits at 385.8.
        val newHeight = size.width * aspectRatio

        val path = Path()
        path.reset()
        path.moveTo(0f, newHeight - notchDepthPx)
        path.moveTo(x = (size.width) / 2 - notchWidthPx / 2, y = newHeight - notchDepthPx)


        val firstX = size.width / 2 - notchWidthPx / 2
        val secondY = newHeight - notchDepthPx
        // The control points make the curve leave the flat edge horizontally and reach the tip
        // vertically; at width 360 and density 1 it runs from x 138 to 180.
        path.cubicTo(
            x1 = firstX,
            y1 = secondY,
            x2 = size.width / 2,
            y2 = secondY,
            x3 = size.width / 2,
            y3 = newHeight
        )
        path.cubicTo(
            x1 = size.width / 2,
            y1 = newHeight,
            x2 = size.width / 2,
            y2 = secondY,
            x3 = size.width / 2 + notchWidthPx / 2,
            y3 = secondY
        )

        path.lineTo(size.width, newHeight - notchDepthPx)
        // From here the outline follows the box's own right, bottom and left edges.
        path.lineTo(size.width, size.height)
        path.lineTo(0f, size.height)
        path.lineTo(0f, newHeight - notchDepthPx)
        // close() draws the left part of the flat top edge, back to the notch start.
        path.close()

        return Outline.Generic(path)
    }
}
