/*
 * Attaches a border made of two gradient brushes to the given shape, drawn one after the other by
 * GradientBorderNode.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import com.ctc.media.stories_android.core.composable.modifiers.border.node.GradientBorderElement

fun Modifier.silverBorder(shape: Shape): Modifier {
    // The first brush places its endpoints at fixed fractions of the size. For a 328×256 box it
    // runs from (211, 119) to (193, 161), fading from transparent to opaque white at the midpoint
    // and back again.
    val settings = GradientSettings(brushes = listOf(
        GradientBrushSettings(
            stopsColor = arrayOf(
                Pair(0.0f, Color(0x00ffffff)),
                Pair(0.5f, Color(0xffffffff)),
                Pair(1.0f, Color(0x00ffffff))
            ),
            startOffset = { size ->
                Offset(size.width * 0.64329267f, size.height * 0.46484375f)
            },
            endOffset = { size ->
                Offset(size.width * 0.5884146f, size.height * 0.62890625f)
            }
        ),
        GradientBrushSettings(
            stopsColor = arrayOf(
                Pair(0.0f, Color(0x40ffffff)),
                Pair(0.2f, Color(0x0dffffff)),
                Pair(0.8f, Color(0x0dffffff)),
                Pair(1.0f, Color(0x26ffffff))
            ),
            startOffset = { Offset.Zero },
            endOffset = { Offset.Zero }
        )
    ))

    return this.then(GradientBorderElement(shape = shape, settings = settings))

}
