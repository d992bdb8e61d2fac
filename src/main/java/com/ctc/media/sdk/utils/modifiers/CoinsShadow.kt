/*
 * Gives coin visuals a yellow glow at half opacity by delegating to coloredShadow with no corner
 * radius or offset.
 */
package com.ctc.media.sdk.utils.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.coinShadow() =
    coloredShadow(
        color = Color(0xFFFFC800),
        alpha = 0.5f,
        borderRadius = 0.dp,
        shadowRadius = 40.dp,
        offsetY = 0.dp,
        offsetX = 0.dp,
    )

/**
 * Only the blur radius varies here; a call with no arguments resolves to the parameterless
 * overload above.
 */
fun Modifier.coinShadow(shadowRadius: Dp = 40.dp) =
    coloredShadow(
        color = Color(0xFFFFC800),
        alpha = 0.5f,
        borderRadius = 0.dp,
        shadowRadius = shadowRadius,
        offsetY = 0.dp,
        offsetX = 0.dp,
    )
