/*
 * Wraps one Compose text style for a title, plain by default.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.ui.text.TextStyle

data class TopUpBalanceTitleCustomization(
    val textStyle: TextStyle = TextStyle.Default
)
