/*
 * Renders the top-up item at a given index as a small, fixed-width tariff view, and sends its
 * clicks to the shared callback with the index attached.
 */
package com.ctc.media.stories_android.features.purchase

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.stories_android.features.top_up_balance.components.TariffType
import com.ctc.media.stories_android.features.top_up_balance.components.TariffView

class TopUpBalanceItem(
    private val items: List<TopUpBalanceData>,
    private val onClickItem: (TopUpBalanceData, Int, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        // The click handler is remembered with the callback and the index as keys, so
        // recomposition reuses it until one of them changes.
        TariffView(
            tariff = item,
            type = TariffType.Small,
            onClick = remember(onClickItem, index) { TariffClickHandler(onClickItem, index) },
            modifier = Modifier.width(118.dp)
        )
    }
}
