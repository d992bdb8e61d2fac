package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

/**
 * Animate the Offset of the background top item
 * @param animatedOffset [Animatable] from Animated Vector 2D to The **state** Offset
 * @param targetOffsetTop The Target Offset to animate offset to
 */
internal suspend inline fun animateBgTopItemOffset(
    animatedOffset: Animatable<Offset, AnimationVector2D>,
    targetOffsetTop: Offset
) {
    // Same 450 ms as the size animations but with FastOutSlowIn easing, so the item slows as it
    // reaches its place while the size changes still speed up toward the end.
    animatedOffset.animateTo(
        targetValue = targetOffsetTop,
        animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
}
