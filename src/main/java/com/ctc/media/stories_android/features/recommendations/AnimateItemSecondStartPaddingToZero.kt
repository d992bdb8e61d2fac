package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Animate the start padding of the second item to zero
 * @param itemSecondStartPaddingAnim [Animatable] from Animated Vector 1D to The **state** Of Dp
 */
internal suspend inline fun animateItemSecondStartPaddingToZero(
    itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>
) {
    // Same 100 ms linear tween as the item offset animation, so launching both together makes them
    // end at the same moment. Suspends until done or cancelled.
    itemSecondStartPaddingAnim.animateTo(
        targetValue = 0.dp,
        animationSpec = tween(
            durationMillis = 100,
            delayMillis = 0,
            easing = LinearEasing
        )
    )
}
