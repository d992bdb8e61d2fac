package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

/**
 * Animate the offset of the item in the list to zero
 * @param itemInListOffsetAnim [Animatable] from Animated Vector 2D to The **state** Offset
 */
internal suspend inline fun animateItemInListOffsetToZero(
    itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>
) {
    // Suspends until the offset reaches zero or the animation is cancelled. The 100 ms linear
    // tween matches the padding animation, so both finish together when run in parallel.
    itemInListOffsetAnim.animateTo(
        targetValue = Offset.Zero,
        animationSpec = tween(
            durationMillis = 100,
            delayMillis = 0,
            easing = LinearEasing
        )
    )
}
