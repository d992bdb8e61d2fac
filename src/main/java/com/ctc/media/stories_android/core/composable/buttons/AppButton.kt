/*
 * Draws two rounded, themed buttons that work the same way: the background shows the enabled flag,
 * and a ripple-free click reaches onClick only when enabled. AppButton fills the width at 48dp;
 * AppButtonSmall is 24dp tall and sizes to its content.
 */
package com.ctc.media.stories_android.core.composable.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * enabled defaults to false, so a caller that leaves it out gets the dimmed look and a button that
 * never calls onClick.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    buttonContent: @Composable RowScope.() -> Unit,
) {
    val backgroundColor =
        if (!enabled) StoriesTheme.colors.white.copy(alpha = 0.15f) else StoriesTheme.colors.appRedV2

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .noRippleClickable {
                // The click modifier stays attached even when disabled, so this check is the only
                // thing that stops onClick from running.
                if (enabled) onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // The Row fills the Box width, so content starts at the leading edge instead of being
        // centered horizontally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            buttonContent()
        }
    }
}

@Composable
fun AppButtonSmall(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    buttonContent: @Composable RowScope.() -> Unit,
) {
    val backgroundColor =
        if (!enabled) StoriesTheme.colors.white.copy(alpha = 0.15f) else StoriesTheme.colors.appRedV2

    Box(
        modifier = modifier
            .height(24.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .noRippleClickable {
                if (enabled) onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // The Row wraps its content, so the width comes from buttonContent unless the caller's
        // modifier sets one.
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            buttonContent()
        }
    }
}
