/*
 * Starts one child coroutine for each animation on the receiving scope: the start item offset
 * sequence, the top background's width, height, corner radius and offset, and the list scroll.
 * Each child suspends on its own, so they run concurrently and none waits for another. The width
 * and height children read the same top background size state. Callers can reach the other jobs
 * only through the scope, for example by cancelling it.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts all item transition animations in parallel and returns the scroll job.
internal fun CoroutineScope.launchItemAnimations(
    itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    isDoneAnimatedStartItemOffset: MutableState<Boolean>,

    animatedWidth: Animatable<Dp, AnimationVector1D>,
    density: Density,
    bgTopItemSize: MutableState<IntSize>,

    animatedHeight: Animatable<Dp, AnimationVector1D>,

    animatedCornerRadius: Animatable<Dp, AnimationVector1D>,

    animatedOffset: Animatable<Offset, AnimationVector2D>,
    targetOffsetTop: Offset,

    spacingPx: Float,
    listState: LazyListState,
    startItemSize: MutableState<IntSize>,
): Job = run {
    // Passes this child's own scope, so anything launched inside it is cancelled together with
    // this job.
    launch {
        runStartItemOffsetAnimations(
            scope = this,
            itemInListOffsetAnim = itemInListOffsetAnim,
            itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
            isDoneAnimatedStartItemOffsetState = isDoneAnimatedStartItemOffset,
        )
    }
    launch {
        animateBgTopItemWidth(
            animatedWidth = animatedWidth,
            density = density,
            bgTopItemSizeState = bgTopItemSize,
        )
    }
    launch { animateBgTopItemHeight(animatedHeight, density, bgTopItemSize) }
    launch { animateBgTopItemCornerRadius(animatedCornerRadius, density) }
    launch { animateBgTopItemOffset(animatedOffset, targetOffsetTop) }
    // This launch must stay last, because run yields its final expression; cancelling the returned
    // Job stops only the scroll.
    launch {
        animateStartItemScroll(
            spacingPx = spacingPx,
            listState = listState,
            startItemSize = startItemSize,
        )
    }
}
