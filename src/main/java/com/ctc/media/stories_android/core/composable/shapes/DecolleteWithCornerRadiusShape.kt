/*
 * Builds the same notched outline as DecolleteShape but rounds the body's four corners by the
 * given radius, while the notch keeps its pointed tip. The path runs clockwise from the end of the
 * top-left corner, alternating straight edges with cubic corner curves. Each corner curve puts one
 * control point at its start and one at the sharp corner, so it bends toward the corner rather
 * than tracing an exact circular arc.
 */
package com.ctc.media.stories_android.core.composable.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Rounded rectangle with a downward-pointing notch centred on its bottom edge.
class DecolleteWithCornerRadiusShape(
    private val cornerRadius: Dp = 32.dp,
): Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val notchWidthPx = with(density) { 84.dp.toPx() }
        val notchDepthPx = with(density) { 39.dp.toPx() }
        // The straight edges keep a positive length only while width >= 2 * radius and height - 39
        // dp >= 2 * radius. The bottom edge reaches the notch only while width / 2 - 42 dp >=
        // radius.
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }

        val path = Path()
        path.reset()

        path.moveTo(cornerRadiusPx, 0F)
        path.lineTo(size.width - cornerRadiusPx, 0F)

        path.cubicTo(
            x1 = size.width - cornerRadiusPx,
            y1 = 0f,
            x2 = size.width,
            y2 = 0f,
            x3 = size.width,
            y3 = cornerRadiusPx
        )

        // At density 1 for 360 x 324 px with the default 32 dp, the right side ends at y 253 and
        // the bottom-right corner lands at (328, 285).
        path.lineTo(size.width, size.height - notchDepthPx - cornerRadiusPx)

        path.cubicTo(
            x1 = size.width,
            y1 = size.height - notchDepthPx - cornerRadiusPx,
            x2 = size.width,
            y2 = size.height - notchDepthPx,
            x3 = size.width - cornerRadiusPx,
            y3 = size.height - notchDepthPx
        )

        path.lineTo(size.width / 2 + notchWidthPx / 2, size.height - notchDepthPx)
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
        // This runs along the body's bottom edge left of the notch; in the example above, from x
        // 138 to 32.
        path.lineTo(cornerRadiusPx, size.height - notchDepthPx)

        path.cubicTo(
            x1 = cornerRadiusPx,
            y1 = size.height - notchDepthPx,
            x2 = 0f,
            y2 = size.height - notchDepthPx,
            x3 = 0f,
            y3 = size.height - notchDepthPx - cornerRadiusPx
        )
        path.lineTo(0F, cornerRadiusPx)
        // The top-left corner ends at (cornerRadiusPx, 0), the point moveTo started from, so
        // close() adds no visible edge.
        path.cubicTo(
            x1 = 0f,
            y1 = cornerRadiusPx,
            x2 = 0f,
            y2 = 0f,
            x3 = cornerRadiusPx,
            y3 = 0f
        )

        path.close()

        return Outline.Generic(path)
    }
}
