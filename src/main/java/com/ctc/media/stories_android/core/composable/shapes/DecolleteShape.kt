/*
 * Fills the box from the top down to 39 dp above the bottom and adds an 84 dp wide notch hanging
 * below, with its tip touching the bottom centre. The path runs clockwise from the top-left
 * corner. The object holds no state, and its geometry comes only from the size and density passed
 * in, so one shared instance can serve every caller.
 */
package com.ctc.media.stories_android.core.composable.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Rectangle with a downward-pointing notch centred on its bottom edge.
internal object DecolleteShape: Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val notchWidthPx = with(density) { 84.dp.toPx() }
        val notchDepthPx = with(density) { 39.dp.toPx() }

        val path = Path()
        path.reset()

        path.moveTo(0F, 0F)
        path.lineTo(size.width, 0F)
        // For example, at density 1 for 360 x 324 px, the body ends at y 285 and the notch spans x
        // 138 to 222, with its tip at (180, 324).
        path.lineTo(size.width, size.height - notchDepthPx)
        path.lineTo(size.width / 2 + notchWidthPx / 2, size.height - notchDepthPx)
        // The control points keep the curve flat where it leaves the body edge and vertical where
        // it reaches the tip. The return curve mirrors it, so the tip is a point.
        path.cubicTo(
            x1 = size.width / 2 + notchWidthPx / 2,
            y1 = size.height - notchDepthPx,
            x2 = size.width / 2,
            y2 = size.height - notchDepthPx,
            x3 = size.width / 2,
            y3 = size.height
        )
        path.cubicTo(
            x1 = size.width / 2,
            y1 = size.height,
            x2 = size.width / 2,
            y2 = size.height - notchDepthPx,
            x3 = size.width / 2 - notchWidthPx / 2,
            y3 = size.height - notchDepthPx
        )
        path.lineTo(size.width / 2 - notchWidthPx / 2, size.height - notchDepthPx)

        path.lineTo(0F, size.height - notchDepthPx)
        path.close()

        return Outline.Generic(path)
    }
}
