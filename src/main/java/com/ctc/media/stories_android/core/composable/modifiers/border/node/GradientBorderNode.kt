/*
 * Draws a gradient border over a composable. The content is drawn first, then one 1 dp stroke of
 * the shape's outline is drawn per configured brush.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.core.composable.modifiers.border.GradientSettings

class GradientBorderNode(
    var shape: Shape,
    val settings: GradientSettings
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        // The content is drawn first so the border strokes appear on top of it.
        drawContent()

        // Brushes are rebuilt on every draw because their endpoints depend on the current size.
        val brushList: List<Brush> = settings.brushes.map {
            Brush.linearGradient(
                colorStops = *it.stopsColor, start = it.startOffset(size), end = it.endOffset(size),
            )
        }
        // Converts 1 dp to pixels using the current density, so at density 3 the stroke is 3 px
        // wide.
        val stroke = Stroke(width = 1.dp.toPx())

        val outline = shape.createOutline(size, layoutDirection, this)
        // Each brush strokes the same outline in list order, so later brushes paint over earlier
        // ones.
        brushList.forEach {
            drawOutline(
                outline = outline, brush = it, style = stroke,
            )
        }
    }
}
