/*
 * Animates a Dp width toward the pixel width in the size state, converted with the given density,
 * over 450 ms with fast-out linear-in easing, and suspends until it finishes.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal suspend fun animateBgBottomWidth(
    animatedWidth: Animatable<Dp, AnimationVector1D>,
    density: Density,
    bgBottomItemSize: MutableState<IntSize>,
) {
    // The target is read once, when the call starts; for example, 360 px at density 3 gives 120
    // dp.
    animatedWidth.animateTo(
        density.run { bgBottomItemSize.value.width.toDp() },
        animationSpec = tween(
            durationMillis = 450,
            easing = FastOutLinearInEasing
        )
    )
}
