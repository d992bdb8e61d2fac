package com.ctc.media.stories_android.core.composable.modifiers

import androidx.compose.ui.Modifier

/**
 * Applies a shimmer effect to the modifier.
 *
 * @param angle The angle of the shimmer effect in degrees. Default is 45 degrees.
 * @return The modified [Modifier] with the shimmer effect applied.
 */
fun Modifier.shimmer(angle: Float = 45f): Modifier = this then ShimmerElement(angle = angle)
