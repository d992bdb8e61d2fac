/*
 * Describes one linear gradient brush: its color stops, plus two functions that turn the drawn
 * area's size into the gradient's start and end points.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

data class GradientBrushSettings(
    val stopsColor: Array<Pair<Float, Color>>,
    val startOffset: (Size) -> Offset,
    val endOffset: (Size) -> Offset,
) {
    // The color stops array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GradientBrushSettings

        // Two instances are equal only when each stop pair matches in the same order.
        if (!stopsColor.contentEquals(other.stopsColor)) return false
        // The offset functions are compared with their own equals, so two separately created
        // lambdas with identical bodies may not count as equal.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the array's content hash so that hashCode stays consistent with the content-based
        // equals.
        var result = stopsColor.contentHashCode()
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        return result
    }
}
