/*
 * An ordered list of gradient brushes; GradientBorderNode strokes the outline once per brush, in
 * list order.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

data class GradientSettings(val brushes: List<GradientBrushSettings>)
