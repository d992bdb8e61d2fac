package com.ctc.media.stories_android.core.composable.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Applies a fadeout edge effect to the top of the composable.
 *
 * @receiver The modifier to which the fade effect is applied.
 * @return The modified modifier with the fade effect applied.
 */
fun Modifier.fadeTopEdge(): Modifier {
    return composed {
        // Offscreen compositing confines DstIn to this layer; without it the mask would also erase
        // whatever is drawn behind.
        this
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // Content must be drawn before the mask, since DstIn keeps existing pixels scaled
                // by the gradient's alpha.
                drawContent()
                // Alpha climbs from 0 at the top to 0.5 at 3% and full at 5% of the height; past
                // the last stop at 7% the gradient clamps to black, so the rest stays opaque.
                drawRect(
                    brush = Brush.verticalGradient(
                        0.00f to Color.Transparent,
                        0.03f to Color(0f, 0f, 0f, 0.5f),
                        0.05f to Color.Black,
                        0.07f to Color.Black,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            }
    }
}

/**
 * Applies a fadeout edge effect to the left side of the composable.
 *
 * @receiver The modifier to which the fadeout effect is applied.
 * @return The modified modifier with the fadeout effect applied.
 */
fun Modifier.fadeLeftEdge(): Modifier {
    return composed {
        this
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                drawContent()
                // Fully transparent at the left edge, opaque from 5% of the width onward.
                drawRect(
                    brush = Brush.horizontalGradient(
                        0.00f to Color.Transparent,
                        0.05f to Color.Black,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            }
    }
}
