/*
 * Draws a row of small round dots, one for each page of a pager, spaced 8 dp apart. The page the
 * pager reports as current gets the selected colour and every other page gets the default one, so
 * the row redraws as the pager state changes.
 */
package com.ctc.media.stories_android.features.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One dot per onboarding slide, the current slide's in the selected colour. */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageIndicatorSelectedColor: Color,
    pageIndicatorDefaultColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The dot count follows pageCount, so a pager with no pages draws an empty row.
        repeat(pagerState.pageCount) { page ->
            val color = if (page == pagerState.currentPage) pageIndicatorSelectedColor else pageIndicatorDefaultColor
            // Each dot is an 8 dp box filled with a circle of its colour.
            Box(Modifier.size(8.dp).background(color, CircleShape))
        }
    }
}
