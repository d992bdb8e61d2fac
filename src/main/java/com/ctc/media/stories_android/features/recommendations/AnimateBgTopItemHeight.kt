package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/**
 * Animate the height of the background top item to its measured height
 * @param animatedHeight [Animatable] from Animated Vector 1D to The **state** Of Dp
 * @param density [Density] used to convert the pixel height to Dp
 * @param bgTopItemSizeState Mutable state to the size of the BackGround **Top** Item
 */
internal suspend inline fun animateBgTopItemHeight(
    animatedHeight: Animatable<Dp, AnimationVector1D>,
    density: Density,
    bgTopItemSizeState: MutableState<IntSize>
) {
    // Read once at the start, so later size updates are ignored for this run. The pixel height is
    // divided by the density, for example 900 px at density 3 gives 300 dp.
    val bgItemHeight =
        with(density) { bgTopItemSizeState.value.height.toDp() }
    // Same 450 ms FastOutLinearIn tween as the width animation; the two stay in step when launched
    // together.
    animatedHeight.animateTo(
        targetValue = bgItemHeight,
        animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = FastOutLinearInEasing
        )
    )
}
