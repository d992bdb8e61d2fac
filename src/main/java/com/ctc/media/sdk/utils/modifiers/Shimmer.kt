/*
 * Paints a composable's drawn pixels with a moving gray-and-white band as a shimmer. The extension
 * adds a ShimmerElement, which creates a ShimmerNode or passes it a new angle; the node animates
 * progress from -1 to 2 endlessly once attached, and draw places the band by that value.
 */
package com.ctc.media.sdk.utils.modifiers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun Modifier.shimmer(angle: Float = 45F): Modifier =
    this then ShimmerElement(angle = angle)

private data class ShimmerElement(val angle: Float) :
    ModifierNodeElement<ShimmerNode>() {
    override fun create(): ShimmerNode =
        ShimmerNode(angle = angle)

    // Runs when the element is replaced by one that is not equal, which for this data class means
    // the angle changed.
    override fun update(node: ShimmerNode) {
        node.angle = angle
    }
}

private class ShimmerNode(
    var angle: Float = 45F
) : Modifier.Node(), DrawModifierNode {

    private val progress = Animatable(-1F)

    override fun ContentDrawScope.draw() {

        val canvas = drawContext.canvas.nativeCanvas
        // Null bounds save a layer over the whole canvas, so SrcIn below sees only the pixels
        // drawn by this content.
        val layer = canvas.saveLayer(null, null)

        val w = size.width
        val h = size.height

        val rad = Math.toRadians(angle.toDouble()).toFloat()

        // The band spans the box diagonal; for 300x400, diag is 500, and at progress 0 with 45° it
        // runs from (-250,-250) to about (103.6,103.6).
        val diag = sqrt(
            w * w + h * h
        )

        // Gradient band sweeps along the diagonal as progress moves from -1 to 2
        val startX = w * progress.value - diag / 2
        val startY = h * progress.value - diag / 2

        val endX = startX + cos(rad) * diag
        val endY = startY + sin(rad) * diag

        val gradient = Brush.linearGradient(
            colors = listOf(
                Color(0xFF616161),
                Color.White,
                Color(0xFF9E9E9E),
                Color(0xFF616161)
            ),
            start = Offset(startX, startY),
            end = Offset(endX, endY)
        )

        drawContent()

        // SrcIn takes the gradient's colors but keeps the content's alpha, so only drawn shapes
        // shimmer.
        drawRect(
            brush = gradient,
            blendMode = BlendMode.SrcIn
        )

        canvas.restoreToCount(layer)
    }

    override fun onAttach() {
        coroutineScope.launch {

            // With Restart, each 1500 ms cycle jumps back to -1, and the call never returns until
            // the node's scope is cancelled on detach.
            progress.animateTo(
                targetValue = 2F,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1500
                    ),
                    repeatMode = RepeatMode.Restart
                )
            ) {
            }
        }
    }
}
