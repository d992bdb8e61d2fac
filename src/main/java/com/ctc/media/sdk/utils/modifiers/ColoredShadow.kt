/*
 * Draws a blurred colored shadow behind an element's content. It paints a transparent rounded
 * rectangle the size of the element with a framework shadow layer. Colors are resolved during
 * composition, and Dp sizes become pixels inside the draw scope.
 */
package com.ctc.media.sdk.utils.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 1f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = composed {
    // alpha replaces the color's own alpha, so Color.Red with alpha 0.5 gives a half-opaque
    // shadow.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparent = color.copy(alpha = 0f).toArgb()

    drawBehind {
        this.drawIntoCanvas {
            // Transparent fill, so only the shadow layer is visible
            val paint =
                Paint().apply {
                    asFrameworkPaint().apply {
                        this.color = transparent
                        setShadowLayer(
                            shadowRadius.toPx(),
                            offsetX.toPx(),
                            offsetY.toPx(),
                            shadowColor,
                        )
                    }
                }
            // The rectangle spans the whole element from its top-left corner, so the blur spreads
            // outside the element's bounds, shifted by offsetX and offsetY.
            it.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint,
            )
        }
    }
}
