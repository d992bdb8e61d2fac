/*
 * Draws one subscription banner from the tariff customization provided through
 * LocalPurchaseSettings. The background, icon, text styles, spacing and price slot come from the
 * customization. The texts and the tap handler come from the caller.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.core.ui.BannerBackground
import com.ctc.media.sdk.feature.purcahse.LocalPurchaseSettings
import com.ctc.media.sdk.utils.modifiers.debouncedClickable

/**
 * A subscription banner: the customization's background and icon, the title over the duration
 * text, and the price in the price slot. A tap calls onClick.
 */
@Composable
internal fun TariffButton(
    title: String,
    daysInFirstDeviceText: String,
    price: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val customization = LocalPurchaseSettings.current.customization.tariffCustomization
    val shape = RoundedCornerShape(16.dp)
    // Both kinds of BannerBackground are painted in the same rounded shape used for the clip, so
    // the painted corners match the clipped outline.
    val background = when (val it = customization.background) {
        is BannerBackground.Solid -> Modifier.background(it.color, shape)
        is BannerBackground.Gradient -> Modifier.background(it.brush.brush, shape)
    }
    // Clip, background and clickable come before the padding. As a result, the whole banner,
    // including its 16 dp inset, is tappable, and the press is drawn inside the rounded clip.
    Row(
        modifier = modifier.clip(shape).then(background).debouncedClickable(onClick = onClick).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // -1 marks a banner without an icon; any other value is passed to painterResource as a
        // drawable id.
        if (customization.iconResId != -1) {
            Image(painter = painterResource(customization.iconResId), contentDescription = null)
        }
        // The weight gives this column all the width left between the icon and the price slot, so
        // the price keeps its place at the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(customization.textBlockStyle.spacingBetweenLines),
        ) {
            Text(text = title, style = customization.textBlockStyle.titleStyle)
            Text(text = daysInFirstDeviceText, style = customization.textBlockStyle.subtitleStyle)
        }
        // The price slot is whatever composable the customization supplies, and it receives the
        // price string unchanged.
        customization.priceBadge(price)
    }
}
