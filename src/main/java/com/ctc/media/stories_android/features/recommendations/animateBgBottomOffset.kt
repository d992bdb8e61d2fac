/*
 * Runs two offset tweens one after the other on the same Animatable, both with fast-out slow-in
 * easing, so an uninterrupted run takes 800 ms in total.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

// Moves past the target first, then settles back onto it.
internal suspend fun animateBgBottomOffset(
    animatedOffset: Animatable<Offset, AnimationVector2D>,
    targetOvershootBottom: Offset,
    targetOffsetBottom: Offset,
) {
    animatedOffset.animateTo(
        targetOvershootBottom,
        animationSpec = tween(
            durationMillis = 600,
            easing = FastOutSlowInEasing,
        )
    )
    // This starts only after the first animateTo returns, because each call suspends until its
    // animation ends, and it begins from wherever the offset stopped.
    animatedOffset.animateTo(
        targetOffsetBottom,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing,
        )
    )
}
