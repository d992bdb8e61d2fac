/*
 * Holds two 32 by 72 dp gradient boxes laid over the edges of the daily streak row. Each fades
 * between the theme's surface colour and transparent, so items scrolling under an edge blend into
 * the background.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/** Fades the daily streak's start when the row is scrolled away from its first day. */
@Composable
fun DailyStreakLeftShade() {
    // The gradient runs left to right from opaque surface to transparent, so the outer left edge
    // is fully covered.
    Box(
        Modifier
            .width(32.dp)
            .height(72.dp)
            .background(Brush.horizontalGradient(listOf(StoriesTheme.colors.surface, Color.Transparent)))
    )
}

/** Fades the daily streak's scrolling part where it runs under the pinned final day. */
@Composable
fun DailyStreakRightShade() {
    // This is the mirror of the left shade: transparent at its left, opaque surface at its right
    // edge.
    Box(
        Modifier
            .width(32.dp)
            .height(72.dp)
            .background(Brush.horizontalGradient(listOf(Color.Transparent, StoriesTheme.colors.surface)))
    )
}
