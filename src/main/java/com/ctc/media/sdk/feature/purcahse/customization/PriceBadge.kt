/*
 * Default slots of the purchase screen: a price badge on a translucent plate and the auto-open
 * switch.
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The default price slot of a tariff banner: the price tag on a dark rounded plate.
 */
@Composable
fun PriceBadge(priceTag: String) {
    Text(
        text = priceTag,
        color = Color.White,
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

/**
 * The default auto-open switch of the purchase screen; a tap calls onClick, which toggles it.
 */
@Composable
fun AutoOpenSelector(checked: Boolean, onClick: () -> Unit) {
    // The switch's own new value is ignored. checked comes only from the caller, so the switch
    // stays as it is until the caller passes a new value after onClick.
    androidx.compose.material3.Switch(checked = checked, onCheckedChange = { onClick() })
}
