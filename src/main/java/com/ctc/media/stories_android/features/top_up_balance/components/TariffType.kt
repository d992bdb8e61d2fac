/*
 * Three tariff sizes, each carrying the coin padding used when shown.
 */
package com.ctc.media.stories_android.features.top_up_balance.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class TariffType(val coinPadding: Dp) {
    Small(7.dp),
    Medium(11.dp),
    Large(19.dp)
}
