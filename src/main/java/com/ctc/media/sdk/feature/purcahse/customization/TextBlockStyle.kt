/*
 * Groups Compose title and subtitle text styles with the spacing between them; defaults are plain
 * styles and zero spacing.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class TextBlockStyle(
    val titleStyle: TextStyle = TextStyle.Default,
    val subtitleStyle: TextStyle = TextStyle.Default,
    val spacingBetweenLines: Dp = 0.dp,
)
