/*
 * Builds a single-brush gradient settings object and attaches it as a GradientBorderElement, which
 * draws it as a thin stroke around the given shape.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import com.ctc.media.stories_android.core.composable.modifiers.border.node.GradientBorderElement

fun Modifier.greyBorder(shape: Shape): Modifier {
    // The gradient runs vertically down the centre column. For a 100×40 box it goes from (50, 0)
    // to (50, 40), starting at white with alpha 0x1a and ending at the Int literal 0xffffff, whose
    // alpha bits are zero.
    val settings = GradientSettings(
        brushes = listOf(
            GradientBrushSettings(
                stopsColor = arrayOf(Pair(0.0f, Color(0x1affffff)), Pair(1.0f, Color(0xffffff))),
                startOffset = { size ->
                    Offset(size.width / 2, 0f)
                },
                endOffset = { size ->
                    Offset(size.width / 2, size.height)
                },
            ),
        )
    )

    return this.then(GradientBorderElement(shape = shape, settings = settings))
}
