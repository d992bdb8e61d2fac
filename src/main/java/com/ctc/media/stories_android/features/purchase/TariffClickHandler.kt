/*
 * Binds a fixed list index into a three-argument click callback, so a click on a tariff view
 * reports the item, that index and the title.
 */
package com.ctc.media.stories_android.features.purchase

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData

internal class TariffClickHandler(
    private val onClickItem: (TopUpBalanceData, Int, String) -> Unit,
    private val index: Int
) : (TopUpBalanceData, String) -> Unit {
    override fun invoke(data: TopUpBalanceData, title: String) {
        onClickItem(data, index, title)
    }
}
