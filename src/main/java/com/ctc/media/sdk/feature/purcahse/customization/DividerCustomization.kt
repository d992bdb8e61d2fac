/*
 * Carries one divider color, which defaults to Color.Unspecified.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.ui.graphics.Color

data class DividerCustomization(
    val dividerColor: Color = Color.Unspecified
)
