/*
 * Lays out a horizontal recommendations row whose items can be animated toward a start position.
 * The class holds the layout sizes, the scroll state and the shared animation state handed in by
 * its caller. content() reads isDoneAnimatedToTopState to pick one of two LazyRows that differ
 * only in their items: the whole list, or the list without its first entry. Every item in either
 * row gets the same animatables and mutable states, so what item content reads or writes through
 * them is seen by every other holder of those objects.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.recommendation.RecommendationContract
import com.ctc.media.sdk.recommendation.models.RecommendationProject

/**
 * Creates no state of its own: every MutableState, Animatable and callback comes from outside and
 * is passed unchanged to each item's content.
 */
internal class RecommendationLazyRowContent(
    private val maxWidthLazyItem: Dp,
    private val spacingLazyItem: Dp,
    private val maxHeightLazyItem: Dp,
    private val initialPadding: Dp,
    private val listState: LazyListState,
    private val fling: FlingBehavior,
    private val animState: State<Anim>,
    private val onEvent: (RecommendationContract.RecommendationEvent) -> Unit,
    private val itemToAnimate: RecommendationProject?,
    private val itemInListOffsetAnim: Animatable<Offset, AnimationVector2D>,
    private val itemSecondStartPaddingAnim: Animatable<Dp, AnimationVector1D>,
    private val isDoneAnimatedToTopState: MutableState<Boolean>,
    private val listItemsState: MutableState<List<Triple<String, String, Int>>>,
    private val minWidthLazyItem: Dp,
    private val minHeightLazyItem: Dp,
    private val startItemSizeState: MutableState<IntSize>,
    private val isAnimationRunningState: MutableState<Boolean>,
    private val additionalOffsetXState: MutableFloatState,
    private val additionalOffsetYState: MutableFloatState,
    private val startItemOffsetState: MutableState<Offset>
) {

    /**
     * Must run inside a BoxWithConstraints, whose scope supplies maxWidth. Reading
     * isDoneAnimatedToTopState.value here means a change to it recomposes this content and swaps
     * one row for the other.
     */
    @Composable
    fun BoxWithConstraintsScope.content() {
        // This is the box's width constraint. For example, a 360dp box with 140dp items and 12dp
        // spacing gives an end padding of 360 - 140 - 12 = 208dp. A box narrower than one item
        // plus spacing gets 0dp instead of a negative padding.
        val maxWidth = maxWidth
        // End padding that lets the last item scroll up to the start position
        val widthMinusItem = (maxWidth - maxWidthLazyItem - spacingLazyItem).coerceAtLeast(0.dp)
        // The row is exactly as tall as the largest item size, and items are centered vertically
        // inside it.
        val height: Dp = maxHeightLazyItem

        // Both branches share the same listState, padding, spacing and fling behavior, so
        // switching between them changes only which items are listed.
        if (isDoneAnimatedToTopState.value) {
            // This row is shown once the move to the top is done. Row index 0 is
            // listItemsState.value[1], so every index handed to item content is one less than its
            // position in listItemsState. A list of 5 entries shows 4 items, and an empty or
            // single-entry list shows none.
            LazyRow(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(
                    start = initialPadding,
                    top = 0.dp,
                    end = widthMinusItem,
                    bottom = 0.dp
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(spacingLazyItem),
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = fling,
                content = {
                    // The first item is left out of the row here
                    with(listItemsState.value.drop(1)) {
                        // The key is the Int third element of each Triple. It must be unique
                        // within the row, since LazyRow rejects duplicate keys, and it lets an
                        // item keep its state when entries shift position.
                        items(
                            count = size,
                            key = RecommendationItemKey(
                                key = { _, item -> (item as Triple<*, *, *>).third!! },
                                items = this@with
                            ),
                            contentType = RecommendationItemContentType(this@with),
                            itemContent = RecommendationItemContent(
                                items = this@with,
                                maxWidthLazyItem = maxWidthLazyItem,
                                minWidthLazyItem = minWidthLazyItem,
                                maxHeightLazyItem = maxHeightLazyItem,
                                minHeightLazyItem = minHeightLazyItem,
                                itemToAnimate = itemToAnimate,
                                itemInListOffsetAnim = itemInListOffsetAnim,
                                itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
                                animDelegate = animState,
                                startItemSize = startItemSizeState,
                                isAnimationRunning = isAnimationRunningState,
                                additionalOffsetX = additionalOffsetXState,
                                additionalOffsetY = additionalOffsetYState,
                                startItemOffset = startItemOffsetState,
                                onEvent = onEvent
                            ).let { content -> { index -> content(this, index) } }
                        )
                    }
                }
            )
        } else {
            // This row is shown before the move is done. It lists every entry, so row indexes
            // match positions in listItemsState one to one.
            LazyRow(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(
                    start = initialPadding,
                    top = 0.dp,
                    end = widthMinusItem,
                    bottom = 0.dp
                ),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(spacingLazyItem),
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = fling,
                content = {
                    with(listItemsState.value) {
                        // The let wraps the item content object into the lambda that items()
                        // expects, calling it with the item's LazyItemScope and its row index.
                        items(
                            count = size,
                            key = RecommendationItemKey(
                                key = { _, item -> (item as Triple<*, *, *>).third!! },
                                items = this@with
                            ),
                            contentType = RecommendationItemContentType(this@with),
                            itemContent = RecommendationItemContent(
                                items = this@with,
                                maxWidthLazyItem = maxWidthLazyItem,
                                minWidthLazyItem = minWidthLazyItem,
                                maxHeightLazyItem = maxHeightLazyItem,
                                minHeightLazyItem = minHeightLazyItem,
                                itemToAnimate = itemToAnimate,
                                itemInListOffsetAnim = itemInListOffsetAnim,
                                itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
                                animDelegate = animState,
                                startItemSize = startItemSizeState,
                                isAnimationRunning = isAnimationRunningState,
                                additionalOffsetX = additionalOffsetXState,
                                additionalOffsetY = additionalOffsetYState,
                                startItemOffset = startItemOffsetState,
                                onEvent = onEvent
                            ).let { content -> { index -> content(this, index) } }
                        )
                    }
                }
            )
        }
    }

}
