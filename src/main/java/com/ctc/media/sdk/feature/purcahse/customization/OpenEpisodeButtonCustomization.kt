/*
 * Bundles the height, colors, shape, icon, shadow and text styles for an open-episode button, with
 * separate colors and text styles for its active and inactive states.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R

/**
 * Defaults are a 48 dp height, a rectangle shape, the coin drawable, no shadow modifier and a
 * white divider at half alpha, while both button colors stay unspecified.
 */
data class OpenEpisodeButtonCustomization(
    val buttonHeight: Dp = 48.dp,
    val activeButtonColor: Color = Color.Unspecified,
    val inActiveButtonColor: Color = Color.Unspecified,
    val buttonShape: Shape = RectangleShape,
    @DrawableRes val coinIconResId: Int = R.drawable.coin,
    val shadowModifier: Modifier? = null,
    val dividerColor: Color = Color.White.copy(alpha = 0.5f),
    val priceTextStyle: TextStyle = TextStyle.Default,
    val activeButtonTextStyle: TextStyle = TextStyle.Default,
    val inActiveButtonTextStyle: TextStyle = TextStyle.Default,
)
