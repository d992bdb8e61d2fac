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
 * Animate the width of the background top item to its measured width
 * @param animatedWidth [Animatable] from Animated Vector 1D to The **state** Of Dp
 * @param density [Density] used to convert the pixel width to Dp
 * @param bgTopItemSizeState Mutable state to the size of the BackGround **Top** Item
 */
internal suspend inline fun animateBgTopItemWidth(
    animatedWidth: Animatable<Dp, AnimationVector1D>,
    density: Density,
    bgTopItemSizeState: MutableState<IntSize>
) {
    // The width is read once, when the call begins, so a size change during the 450 ms animation
    // does not retarget it. A size of zero, before any measurement, animates to 0 dp.
    val bgItemWidth =
        with(density) { bgTopItemSizeState.value.width.toDp() }
    // Shares duration and easing with the height and corner animations so the top item grows as
    // one shape.
    animatedWidth.animateTo(
        targetValue = bgItemWidth,
        animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = FastOutLinearInEasing
        )
    )
}
