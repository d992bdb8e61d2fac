/*
 * Suspends while a Dp animatable moves to the given padding, using the same 450 ms
 * LinearOutSlowInEasing tween as the offset animation, and returns when that animation ends.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp

suspend fun animateItemPadding(
    itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    preAnimPadding: Dp,
) {
    itemSecondStartPaddingAnim.animateTo(
        preAnimPadding, animationSpec = tween(
            durationMillis = 450,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
}
