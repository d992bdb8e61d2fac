package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Animate the Corner Radius of the background top item to 24 px
 * @param animatedCornerRadius [Animatable] from Animated Vector 1D to The **state** Of Dp
 * @param density [Density] used to convert the pixel radius to Dp
 */
internal suspend inline fun animateBgTopItemCornerRadius(
    animatedCornerRadius: Animatable<Dp, AnimationVector1D>,
    density: Density
) {
    // 24 is taken as pixels and converted, so the radius in dp shrinks on denser screens: density
    // 2 gives 12 dp, density 3 gives 8 dp.
    val cornerRadius =
        with(density) { 24.toDp() }
    // Uses the 450 ms timing of the width and height animations so the corners round while the
    // item resizes.
    animatedCornerRadius.animateTo(
        targetValue = cornerRadius,
        animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = FastOutLinearInEasing
        )
    )
}
