/*
 * Describes a gradient by its direction and color list, and the brush property turns that
 * description into the matching Compose Brush.
 */
package com.ctc.media.sdk.core.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

sealed interface BrushSpec {
    /**
     * This is a getter with no backing field, so a new Brush is built on every read, and the when
     * covers both sealed subtypes.
     */
    val brush: Brush
        get() = when (this) {
            is HorizontalGradient -> Brush.horizontalGradient(colors)
            is VerticalGradient   -> Brush.verticalGradient(colors)
        }

    data class HorizontalGradient(val colors: List<Color>) : BrushSpec
    data class VerticalGradient(val colors: List<Color>) : BrushSpec
}
