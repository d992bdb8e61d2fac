/*
 * Draws the purchase screen's advert block from AdvertState and the purchase customization. Each
 * coin is chosen by comparing its index with viewedCount, up to availableCount coins. The button's
 * tint, text and reward style all depend on whether advertLeft is above zero.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feature.purcahse.AdvertState
import com.ctc.media.sdk.feature.purcahse.LocalPurchaseSettings
import com.ctc.media.sdk.utils.modifiers.debouncedClickable

/**
 * The advert block of the purchase screen: a coin per advert of today's limit, lit while it is
 * still to be watched, and the button that shows an advert for its reward. With no advert left
 * the button is inactive and says the limit is reached, its reward drawn inactive.
 */
@Composable
internal fun AdvertInformation(
    advertState: AdvertState,
    onAdvertButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val customization = LocalPurchaseSettings.current.customization.contentCustomization.advertInfoCustomization
    // Active means at least one advert is left. At zero or below, the button stays visible but
    // ignores taps.
    val active = advertState.advertLeft > 0
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.adwert_accessible), style = customization.advertInfoTextStyle)
        Row(horizontalArrangement = Arrangement.spacedBy(customization.counterSpacing)) {
            // There is one coin per available advert, and the first viewedCount coins are drawn
            // inactive. For example, availableCount 3 and viewedCount 1 give one inactive coin,
            // then two active ones. availableCount 0 draws no coins.
            repeat(advertState.availableCount) { index ->
                val lit = index >= advertState.viewedCount
                Image(
                    painter = painterResource(if (lit) customization.activeCoinIcon else customization.inActiveCoinIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        // The divider is drawn only when the customization gives a colour.
        customization.dividerColor?.let { HorizontalDivider(color = it) }
        // The whole row is the button. The tap is debounced and passed on only while active, so an
        // exhausted limit never starts an advert.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(customization.buttonHeight)
                .border(1.dp, customization.borderColor, customization.shape)
                .debouncedClickable(onClick = { if (active) onAdvertButtonClick() }),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = null,
                tint = if (active) customization.activePlayIconTintColor else customization.inActivePlayIconTintColor,
            )
            // When inactive, the text is always the limit-reached string, whatever buttonTextResId
            // says.
            Text(
                text = stringResource(if (active) customization.buttonTextResId else R.string.limit_reached),
                style = if (active) customization.activeButtonTextStyle else customization.inActiveButtonTextStyle,
            )
            // With no advertRate, the reward label is left out; otherwise the rate gets a plus
            // sign, so 5 reads as +5.
            advertState.advertRate?.let {
                Text(
                    text = "+$it",
                    style = if (active) customization.activeAwardCounterTextStyle else customization.inActiveAwardCounterTextStyle,
                )
            }
        }
    }
}
