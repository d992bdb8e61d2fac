/*
 * Suspends while an item's offset animatable moves to a target built from the given coordinates,
 * over 450 ms with LinearOutSlowInEasing.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

suspend fun animateItemOffset(
    itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    preAnimOffsetX: Float,
    preAnimOffsetY: Float,
) {
    // X is negated and Y is kept, so inputs (120, 40) give a target of (-120, 40).
    val offset = Offset(-preAnimOffsetX, preAnimOffsetY)
    itemInListOffsetAnim.animateTo(
        offset,
        animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
}
