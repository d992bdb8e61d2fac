/*
 * Draws one slider indicator segment: a rounded bar 4dp high, filled with the theme's secondary
 * icon colour at the given alpha. Its width comes from the caller's modifier.
 */
package com.ctc.media.stories_android.blocks.slider.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
internal fun Indicator(alpha: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(DEFAULT_DP)
            .background(
                color = StoriesTheme.colors.iconSecondary.copy(alpha),
                shape = RoundedCornerShape(DEFAULT_CORNER_SIZE)
            )
    )
}

private val DEFAULT_DP = 4.dp

private val DEFAULT_CORNER_SIZE = 8.dp
