/*
 * Renders one recommendation item in a lazy list and sizes it from shared animation state. invoke
 * reads the item's triple and derives a fraction from animDelegate. It uses that fraction to
 * interpolate width and height between the max and min bounds. The item whose project matches
 * itemToAnimate records its screen offset and size once, then follows itemInListOffsetAnim and
 * stays hidden while isAnimationRunning is true. The item at index 1 instead gets an animated
 * start padding, and every item reports clicks through onEvent.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.lerp
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent
import com.ctc.media.sdk.recommendation.models.RecommendationProject
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable

internal class RecommendationItemContent(
    private val items: List<Triple<String, String, Int>>,
    private val maxWidthLazyItem: Dp,
    private val minWidthLazyItem: Dp,
    private val maxHeightLazyItem: Dp,
    private val minHeightLazyItem: Dp,
    private val itemToAnimate: RecommendationProject?,
    private val itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    private val itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    private val animDelegate: State<Anim>,
    private val startItemSize: MutableState<IntSize>,
    private val isAnimationRunning: MutableState<Boolean>,
    private val additionalOffsetX: MutableFloatState,
    private val additionalOffsetY: MutableFloatState,
    private val startItemOffset: MutableState<Offset>,
    private val onEvent: (RecommendationEvent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, it: Int) {
        // The triple is read as image, title and project id; title is not used below.
        val (image, title, projectId) = items[it]

        val animValue = animDelegate.value

        // Only the items at indices animValue.first and animValue.next take a fraction from the
        // animation; every other item gets 1f and so sits at the minimum size.
        val t: Float = when (it) {
            animValue.first -> {
                animValue.f
            }

            animValue.next -> {
                // The next item uses the complement, so its size moves opposite to the first
                // item's: 0.3 for the first gives 0.7 for the next.
                1 - animValue.f
            }

            else -> {
                1f
            }
        }

        // A fraction of 0 gives the maximum and 1 the minimum; with max 200.dp, min 100.dp and t
        // of 0.25, the width is 175.dp.
        val ratio = lerp(
            start = maxWidthLazyItem,
            stop = minWidthLazyItem,
            fraction = t
        )

        val height = lerp(
            start = maxHeightLazyItem,
            stop = minHeightLazyItem,
            fraction = t
        )

        // Only the matching item gets the capture and offset modifier; if that item is at index 1,
        // it does not also get the padding.
        val positionModifier = if (projectId == itemToAnimate?.projectId) Modifier
            .onGloballyPositioned { coordinates ->
                if (startItemSize.value.width == 0 && coordinates.size.width > 0) {
                    // No start values are recorded while isAnimationRunning is true.
                    if (!isAnimationRunning.value) {
                        // The screen position is shifted left by additionalOffsetX and down by
                        // additionalOffsetY before being stored.
                        val positionOnScreen =
                            coordinates.positionOnScreen().let {
                                it.copy(
                                    x = it.x - additionalOffsetX.floatValue,
                                    y = it.y + additionalOffsetY.floatValue
                                )
                            }
                        startItemOffset.value = positionOnScreen
                        startItemSize.value = coordinates.size
                    }
                }
            }
            .graphicsLayer {
                translationX = itemInListOffsetAnim.value.x
                translationY = itemInListOffsetAnim.value.y
                // Alpha is 0 while isAnimationRunning is true, so the in-list item is hidden for
                // the whole animation.
                alpha = if (isAnimationRunning.value) 0f else 1f
            } else if (it == 1) Modifier.padding(
            start = itemSecondStartPaddingAnim.value
        ) else Modifier

        val modifier = Modifier
            .then(positionModifier)
            .noRippleClickable {
                // Reports the list index of this item.
                onEvent(
                    RecommendationEvent.OnProjectClick(it)
                )
            }

        Item(
            url = image,
            width = ratio,
            height = height,
            modifier = modifier
        )
    }
}
