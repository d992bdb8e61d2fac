/*
 * Draws a row of Indicator segments that track a PagerState; pages map onto indicators by modulo,
 * so extra pages loop over them. The current indicator and its neighbour in the scroll direction
 * share extra width that moves between them as the page offset changes.
 * calculateCurrentOffsetForPage supplies each indicator's offset, which becomes its alpha.
 */
package com.ctc.media.stories_android.blocks.slider.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerIndicator(indicatorCount: Int, pagerState: PagerState, modifier: Modifier = Modifier) {
    val minAlpha = BASE_ALPHA
    val maxAlpha = 1f
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        // The divisor is at least 16, so 4 indicators in 320dp get 20dp each rather than 80dp.
        val itemWidth = maxWidth / indicatorCount.coerceAtLeast(MAX_ITEMS_COUNT)

        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            val currentSelected: Int = pagerState.currentPage % indicatorCount
            // A zero offset counts as moving forward.
            val deltaSelected = if (pagerState.currentPageOffsetFraction < 0f) -1 else 1
            val secondSelected = currentSelected + deltaSelected
            // The offset fraction runs from -0.5 to 0.5. At 0 the widths are 1.5 and 1 itemWidth;
            // at 0.5 both are 1.25. Their sum stays 2.5 itemWidth.
            val currentSelectedSize =
                itemWidth * (MULTIPLIER_SELECTED_PAGE * (1f - abs(pagerState.currentPageOffsetFraction)) + 1f)
            val secondSelectedSize =
                itemWidth * (MULTIPLIER_SELECTED_PAGE * abs(pagerState.currentPageOffsetFraction) + 1f)

            repeat(indicatorCount) { i ->
                val offset = calculateCurrentOffsetForPage(pagerState, i, indicatorCount)
                // Offset 0 gives alpha 1 and offset 1 gives 0.35. Negative offsets clamp to 0,
                // which means full alpha.
                val alpha = lerp(
                    minAlpha,
                    maxAlpha,
                    1f - abs(offset.coerceIn(0f, 1f))
                )
                val size = when (i) {
                    currentSelected -> currentSelectedSize
                    // mod wraps -1 to the last indicator and indicatorCount to 0.
                    secondSelected.mod(indicatorCount) -> secondSelectedSize
                    else -> itemWidth
                }

                Indicator(
                    alpha = alpha,
                    modifier = Modifier.width(size)
                )
            }
        }
    }
}

/** Scroll offset of [page] relative to the current page; 1 for pages away from it. */
@OptIn(ExperimentalFoundationApi::class)
private fun calculateCurrentOffsetForPage(
    pagerState: PagerState,
    page: Int,
    itemsCount: Int
): Float {
    val currentSelected: Int = pagerState.currentPage % itemsCount
    return when {
        currentSelected == page -> {
            pagerState.currentPageOffsetFraction
        }

        // For a fraction of 0.2, the current page gets 0.2 and the next one gets 0.8.
        currentSelected + 1 == page -> {
            (1 - pagerState.currentPageOffsetFraction)
        }

        else -> {
            1f
        }
    }
}


private const val BASE_ALPHA = 0.35f

private const val MULTIPLIER_SELECTED_PAGE = 0.5f

private const val MAX_ITEMS_COUNT = 16

private val spacing = 8.dp
