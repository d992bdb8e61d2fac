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
    // Each animation runs in its own child coroutine, so none waits for another and all start
    // together.
    launch {
        animateItemInListOffset(
            itemInListOffsetAnim = itemInListOffsetAnim,
            itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
            isDoneAnimatedStartItemOffset = isDoneAnimatedStartItemOffset,
        )
    }
    launch {
        animateTopItemWidth(
            animatedWidth = animatedWidth,
            density = density,
            bgTopItemSize = bgTopItemSize,
        )
    }
    // Reads the same background size as the width animation, so both target one measured box.
    launch { animateTopItemHeight(animatedHeight, density, bgTopItemSize) }
    launch { animateCornerRadius(animatedCornerRadius, density) }
    launch { animateOffsetToTop(animatedOffset, targetOffsetTop) }
    // Only this last launch becomes the returned Job; cancelling it stops the scroll alone, not
    // the other animations.
    launch {
        animateStartItemScroll(
            spacingPx = spacingPx,
            listState = listState,
            startItemSize = startItemSize,
        )
    }
}
