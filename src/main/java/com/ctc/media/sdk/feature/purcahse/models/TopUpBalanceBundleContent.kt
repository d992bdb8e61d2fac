/*
 * Models one bundle item, an amount tied to a virtual currency, with a zero-valued Empty default
 * for placeholders.
 */
package com.ctc.media.sdk.feature.purcahse.models

data class TopUpBalanceBundleContent(
    val amount: Int,
    val id: Int,
    val virtualCurrency: TopUpBalanceVirtualCurrency
) {
    companion object{
        val Empty = TopUpBalanceBundleContent(
            0,
            0,
            TopUpBalanceVirtualCurrency.Empty
        )
    }
}
