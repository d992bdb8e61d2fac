/*
 * Starts the offset and padding animations at the same moment, each in its own child coroutine of
 * the receiver scope, so both run side by side with the same 450 ms tween instead of one after the
 * other.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.animateItemToTop(
    itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    preAnimOffsetX: Float,
    preAnimOffsetY: Float,
    itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    preAnimPadding: Dp,
): Job {
    launch {
        animateItemOffset(
            itemInListOffsetAnim = itemInListOffsetAnim,
            preAnimOffsetX = preAnimOffsetX,
            preAnimOffsetY = preAnimOffsetY,
        )
    }
    // Only the padding coroutine's Job is returned, so joining or cancelling it leaves the offset
    // coroutine running on its own.
    return launch {
        animateItemPadding(itemSecondStartPaddingAnim, preAnimPadding)
    }
}
