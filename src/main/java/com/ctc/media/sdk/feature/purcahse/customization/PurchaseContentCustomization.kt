/*
 * Collects the look of the purchase content area into one immutable value; every field has a
 * default, so callers set only what differs through named arguments or copy().
 */
package com.ctc.media.sdk.feature.purcahse.customization

import androidx.compose.runtime.Composable

/**
 * autoOpenSelector is a composable slot given the checked state and a click callback; the default
 * passes both straight to AutoOpenSelector.
 */
data class PurchaseContentCustomization(
    val titleCustomization: PurchaseTitleCustomization = PurchaseTitleCustomization(),
    val dividerCustomization: DividerCustomization = DividerCustomization(),
    val balanceCustomization: BalanceCustomization = BalanceCustomization(),
    val openEpisodeButtonCustomization: OpenEpisodeButtonCustomization = OpenEpisodeButtonCustomization(),
    val topUpBalanceTitleCustomization: TopUpBalanceTitleCustomization = TopUpBalanceTitleCustomization(),
    val hasBundles: Boolean = true,
    val advertInfoCustomization: AdvertInfoCustomization = AdvertInfoCustomization(),
    val autoOpenSelector: @Composable (Boolean, () -> Unit) -> Unit = { checked, onClick ->
        AutoOpenSelector(
            checked = checked,
            onClick = onClick,
        )
    }
)
