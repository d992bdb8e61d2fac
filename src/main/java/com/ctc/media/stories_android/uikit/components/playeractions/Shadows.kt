/*
 * Adds a coloured, blurred shadow behind a composable. It draws a rounded rectangle the size of
 * the composable with a transparent fill and a framework shadow layer. The shadow colour is the
 * given colour at the given alpha, and the radii and offsets are converted from dp to px at draw
 * time. The draw lambda is remembered inside composed, keyed on every value it captures.
 */
package com.ctc.media.stories_android.uikit.components.playeractions

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = this.composed {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // This is the same colour at zero alpha, so the fill stays invisible and only the shadow
    // shows.
    val transparent = color.copy(alpha = 0f).toArgb()
    drawBehind(
        remember<DrawScope.() -> Unit>(
            transparent,
            shadowRadius,
            offsetX,
            offsetY,
            shadowColor,
            borderRadius,
        ) {
            {
                // A new Paint is created on every draw pass, and only its underlying framework
                // paint is configured.
                drawContext.canvas.apply {
                    val paint = Paint()
                    // The fill itself is transparent, only the shadow layer is visible
                    val frame = paint.asFrameworkPaint()
                    frame.color = transparent
                    // shadowRadius sets the blur and the offsets shift the shadow; with both
                    // offsets at 0dp, the blur spreads evenly around the shape.
                    frame.setShadowLayer(
                        shadowRadius.toPx(),
                        offsetX.toPx(),
                        offsetY.toPx(),
                        shadowColor,
                    )
                    // The rectangle covers the whole draw area from the origin, so the shadow
                    // follows the composable's bounds; a borderRadius of 0dp gives square corners.
                    drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        borderRadius.toPx(),
                        borderRadius.toPx(),
                        paint
                    )
                }
            }
        },
    )
}
