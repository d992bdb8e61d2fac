package com.ctc.media.stories_android.core.composable.modifiers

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
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A custom Modifier.Node that creates a shimmer (or "glossy") effect moving along the given angle.
 *
 * This node draws a moving linear gradient over the content using the SrcIn blend mode, so the
 * gradient only shows where the content has been drawn.
 *
 * The effect runs over 1500ms per cycle, meaning the View will have a completed cycle of the
 * shimmer effect every 1.5 seconds.
 */
internal class ShimmerNode(
    var angle: Float = 45f,
) : Modifier.Node(), DrawModifierNode {

    /**
     * Runs from -1 to 2, so the band starts before the content and ends past it.
     */
    private val progress = Animatable(-1f)

    override fun ContentDrawScope.draw() {
        val nativeCanvas = drawContext.canvas.nativeCanvas
        // Isolates SrcIn to this layer so the gradient only tints the content's own pixels.
        val layer = nativeCanvas.saveLayer(null, null)

        val w = size.width
        val h = size.height

        val radians = Math.toRadians(angle.toDouble()).toFloat()

        // diagonal longo para garantir cobertura
        val diag = sqrt(w * w + h * h)

        // Começa fora do topo esquerdo
        val startX = w * progress.value - diag / 2f
        // For example, with w = 100, h = 100 and progress 0, diag ≈ 141.4, so the start lies at
        // about (-70.7, -70.7).
        val startY = h * progress.value - diag / 2f

        // Vetor direção
        val endX = startX + cos(radians) * diag
        // The gradient spans one diagonal length along the angle, so any angle covers the whole
        // box.
        val endY = startY + sin(radians) * diag

        val brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFF616161),
                Color.White,
                Color(0xFF9E9E9E),
                Color(0xFF616161),
            ),
            start = Offset(startX, startY),
            end = Offset(endX, endY),
        )

        // SrcIn needs content already in the layer; drawn before it, the rect would show nothing.
        drawContent()

        drawRect(
            brush = brush,
            blendMode = BlendMode.SrcIn,
        )

        // Restoring merges the layer back; skipping it would leave the canvas save stack
        // unbalanced.
        nativeCanvas.restoreToCount(layer)
    }

    override fun onAttach() {
        // coroutineScope is cancelled on detach, which stops the infinite animation.
        coroutineScope.launch {
            progress.animateTo(
                targetValue = 2f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1500),
                    repeatMode = RepeatMode.Restart,
                ),
            ) { }
        }
    }
}
