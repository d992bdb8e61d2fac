/*
 * Both modifiers call coloredShadow with the same RGB value, a 40 dp vertical offset and alpha
 * 0.5.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.uikit.components.playeractions.coloredShadow

fun Modifier.coinShadow(): Modifier {
    return coloredShadow(
        Color(0xFFFFC800),
        offsetY = 40.dp,
        alpha = 0.5f,
    )
}

/**
 * Same as coinShadow, except that the color literal has alpha 0x80, so the base color is already
 * half transparent before alpha 0.5 is applied.
 */
fun Modifier.coinShadowBw(): Modifier {
    return coloredShadow(
        Color(0x80FFC800),
        offsetY = 40.dp,
        alpha = 0.5f
    )
}
