/*
 * Starts the width, height and offset animations of the bottom background item side by side, each
 * in its own coroutine launched in the receiver scope.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Width and height read the bottom item's measured size through density; the offset moves toward
 * the overshoot target and then the final offset.
 */
suspend fun CoroutineScope.runBottomItemAnimations(
    animatedWidth: Animatable<Dp, AnimationVector1D>,
    density: Density,
    bgBottomItemSize: MutableState<IntSize>,
    animatedHeight: Animatable<Dp, AnimationVector1D>,
    animatedOffset: Animatable<Offset, AnimationVector2D>,
    targetOvershootBottom: Offset,
    targetOffsetBottom: Offset
) {
    // The function returns as soon as all three are started, without waiting; cancelling the
    // receiver scope cancels them together.
    launch {
        animateBgBottomWidth(animatedWidth, density, bgBottomItemSize)
    }
    launch {
        animateBgBottomHeight(animatedHeight, density, bgBottomItemSize)
    }
    launch {
        animateBgBottomOffset(animatedOffset, targetOvershootBottom, targetOffsetBottom)
    }
}
