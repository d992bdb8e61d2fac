/*
 * Draws a clickable purchase row with a coin icon, the price, a divider and a label. Its colors,
 * text styles, icon, height, shape and optional icon shadow all come from the open-episode button
 * customization in the nearest provided LocalPurchaseSettings. The active flag changes the
 * background color, label text and label style together, while the price and icon look the same in
 * both states. A preview supplies sample settings to show the active state.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.purcahse.LocalPurchaseSettings
import com.ctc.media.sdk.feature.purcahse.PurchaseFeatureSetting
import com.ctc.media.sdk.feature.purcahse.customization.OpenEpisodeButtonCustomization
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseContentCustomization
import com.ctc.media.sdk.feature.purcahse.customization.PurchaseCustomization
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.modifiers.coloredShadow
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

@Composable
fun PurchaseButton(
    active: Boolean,
    price: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val customization = LocalPurchaseSettings.current.customization
        .contentCustomization.openEpisodeButtonCustomization
    // These three values all depend on active, but the click handler below is attached in both
    // states, so an inactive button still calls onClick and only its look and label change.
    val backGroundColor = if (active) customization.activeButtonColor else customization.inActiveButtonColor
    val textResId = if (active) R.string.open else R.string.not_enough_coins
    val textStyle = if (active) customization.activeButtonTextStyle else customization.inActiveButtonTextStyle
    Row(
        modifier = modifier
            .height(customization.buttonHeight)
            .background(
                color = backGroundColor,
                shape = customization.buttonShape
            )
            .noRippleClickable(onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(customization.coinIconResId),
            contentDescription = null,
            modifier = Modifier.then(customization.shadowModifier ?: Modifier)
        )
        HSpacer(4.dp)
        // The price is shown as a bare integer with no digit grouping, so 6000 renders as 6000.
        Text(
            text = price.toString(),
            style = customization.priceTextStyle
        )
        HSpacer(8.dp, 16.dp)
        // fillMaxHeight takes the Row height set from buttonHeight, and the 8.dp vertical padding
        // makes the divider 16.dp shorter than the button.
        VerticalDivider(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    vertical = 8.dp
                ),
            color = customization.dividerColor
        )
        HSpacer(8.dp, 16.dp)
        // The resource string is uppercased here, so it can be stored in normal case.
        Text(
            text = stringResource(textResId).uppercase(),
            style = textStyle
        )
    }
}

@Preview(
    showBackground = true,
    device = "spec:width=412px,height=915px,dpi=420"
)
@Composable
private fun PurchaseButtonPreview() {
    // Only the open-episode button fields are set here, and every other field keeps its
    // constructor default.
    CompositionLocalProvider(
        LocalPurchaseSettings provides PurchaseFeatureSetting(
            customization = PurchaseCustomization(
                contentCustomization = PurchaseContentCustomization(
                    openEpisodeButtonCustomization = OpenEpisodeButtonCustomization(
                        inActiveButtonColor = Color.Gray,
                        activeButtonColor = Color.Red,
                        shadowModifier = Modifier.coloredShadow(Color(0xffffd480), offsetY = 35.dp)
                    )
                )
            )
        )
    ) {
        // Shows the active state with a price of 6000, so the red background and the open label
        // appear, and the click does nothing.
        PurchaseButton(true, 6000, {})
    }
}
