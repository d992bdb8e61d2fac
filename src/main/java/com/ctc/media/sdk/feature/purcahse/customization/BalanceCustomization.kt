/*
 * Groups styling values for a balance display: two text styles, a color for insufficient balance,
 * and an 8 dp default gap.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BalanceCustomization(
    val balanceTextStyle: TextStyle = TextStyle.Default,
    val amountTextStyle: TextStyle = TextStyle.Default,
    val insufficientBalanceTextColor: Color = Color.Unspecified,
    val balanceAmountSpace: Dp = 8.dp,
)
