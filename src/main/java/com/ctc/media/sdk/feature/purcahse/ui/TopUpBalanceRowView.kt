/*
 * Renders a horizontally scrolling row of small tariff cards, one per list entry, and forwards
 * each click together with that entry's position.
 */
package com.ctc.media.sdk.feature.purcahse.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.stories_android.features.top_up_balance.components.TariffType
import com.ctc.media.stories_android.features.top_up_balance.components.TariffView

@Composable
fun TopUpBalanceRowView(
    list: List<TopUpBalanceData>,
    onClickItem: (data: TopUpBalanceData, index: Int, onClickTitle: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Cards sit 8 dp apart within 32 dp of padding at each end, so three 118 dp cards span 3*118 +
    // 2*8 + 64 = 434 dp.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Capturing index turns the card's two-argument click into the caller's three-argument
        // callback.
        itemsIndexed(list) { index, topUpBalanceData ->
            TariffView(
                tariff = topUpBalanceData,
                type = TariffType.Small,
                onClick = { data, onClickTitle -> onClickItem(data, index, onClickTitle) },
                modifier = Modifier.width(118.dp)
            )
        }
    }
}
