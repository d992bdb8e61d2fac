/*
 * Describes how tariffs are drawn. The background defaults to a solid Color.Unspecified and
 * iconResId to -1. priceBadge is a composable slot that takes the price text, and by default
 * renders PriceBadge with it.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.annotation.IntegerRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ctc.media.sdk.core.ui.BannerBackground

data class TariffsCustomization(
    val background: BannerBackground = BannerBackground.Solid(Color.Unspecified),
    @IntegerRes val iconResId: Int = -1,
    val textBlockStyle: TextBlockStyle = TextBlockStyle(),
    val priceBadge: @Composable (String) -> Unit = { priceTag ->
        PriceBadge(priceTag = priceTag)
    },
)
