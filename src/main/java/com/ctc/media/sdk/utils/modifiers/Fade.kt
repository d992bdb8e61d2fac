/*
 * Fades a composable's top or left edge to transparent by masking it with a gradient. Each
 * modifier draws the content, then a rectangle with DstIn, which keeps the content only as far as
 * the gradient is opaque.
 */
package com.ctc.media.sdk.utils.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.fadeTopEdge(): Modifier = composed {
    // Offscreen compositing confines DstIn to this layer, so the mask cuts only this content and
    // not what lies behind it.
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }.drawWithContent {
        drawContent()
        // Stops are fractions of the height: alpha rises from 0 to full over the top 5%, and past
        // the last stop the gradient stays black, so the rest is kept unchanged.
        drawRect(
            brush = Brush.verticalGradient(
                0f to Color.Transparent,
                0.03f to Color(0f, 0f, 0f, 0.5f),
                0.05f to Color.Black,
                0.07f to Color.Black
            ),
            blendMode = BlendMode.DstIn
        )
    }
}

fun Modifier.fadeLeftEdge(): Modifier = composed {
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }.drawWithContent {
        drawContent()
        drawRect(
            brush = Brush.horizontalGradient(
                0f to Color.Transparent,
                0.05f to Color.Black
            ),
            blendMode = BlendMode.DstIn
        )
    }
}
