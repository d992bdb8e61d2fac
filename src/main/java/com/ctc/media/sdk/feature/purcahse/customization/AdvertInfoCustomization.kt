package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.R

/**
 * Class that provides advert information customization info
 * @param buttonHeight = 48.dp
 * @param shape = RectangleShape
 * @param borderColor = Color.Unspecified
 * @param activeCoinIcon = R.drawable.coin
 * @param inActiveCoinIcon = R.drawable.inactive_coin
 * @param dividerColor = null
 * @param activeAwardCounterTextStyle = TextStyle.Default
 * @param inActiveAwardCounterTextStyle = TextStyle.Default
 * @param counterSpacing = 12.dp
 * @param buttonTextResId = R.string.for_advert_watching
 * @param activeButtonTextStyle = TextStyle.Default
 * @param inActiveButtonTextStyle = TextStyle.Default
 * @param activePlayIconTintColor = Color.Unspecified
 * @param inActivePlayIconTintColor = Color.Unspecified
 * @param advertInfoTextStyle = TextStyle.Default
 */
data class AdvertInfoCustomization(
    val buttonHeight: Dp = 48.dp,
    val borderColor: Color = Color.Unspecified,
    val shape: Shape = RectangleShape,
    val activeCoinIcon: Int = R.drawable.coin,
    val inActiveCoinIcon: Int = R.drawable.inactive_coin,
    val activeAwardCounterTextStyle: TextStyle = TextStyle.Default,
    val inActiveAwardCounterTextStyle: TextStyle = TextStyle.Default,
    val counterSpacing: Dp = 12.dp,
    val buttonTextResId: Int = R.string.for_advert_watching,
    val activeButtonTextStyle: TextStyle = TextStyle.Default,
    val inActiveButtonTextStyle: TextStyle = TextStyle.Default,
    val dividerColor: Color? = null,
    val activePlayIconTintColor: Color = Color.Unspecified,
    val inActivePlayIconTintColor: Color = Color.Unspecified,
    val advertInfoTextStyle: TextStyle = TextStyle.Default
)
