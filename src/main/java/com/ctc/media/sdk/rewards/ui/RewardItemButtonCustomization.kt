/*
 * Holds a reward item button's colour and text style, defaulting to unspecified colour and default
 * style.
 */
package com.ctc.media.sdk.rewards.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

public data class RewardItemButtonCustomization(
    val buttonColor: Color = Color.Unspecified,
    val buttonTextStyle: TextStyle = TextStyle.Default,
)
