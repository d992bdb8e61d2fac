/*
 * Scrolls a lazy list forward by one start item's width plus the item spacing, both in pixels,
 * over 450 ms with fast-out slow-in easing.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal suspend fun animateStartItemScroll(
    spacingPx: Float,
    listState: LazyListState,
    startItemSize: MutableState<IntSize>,
) {
    // Both terms are pixels: a 200 px wide item with 16 px spacing scrolls 216 px.
    val scrollDistance = spacingPx + (startItemSize.value.width)
    listState.animateScrollBy(
        value = scrollDistance,
        animationSpec = tween(
            durationMillis = 450,
            easing = FastOutSlowInEasing,
        )
    )
}
