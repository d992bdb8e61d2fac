/*
 * Groups the contracts the purchase screens use to talk to the purchase logic. CommonHandler
 * carries loading, close and error flows, and TariffsHandler carries the tariff list and click
 * callbacks. The top-up and purchase screen handlers combine the two. The web-view handler adds
 * URL and creation flows plus two close callbacks. All are marked @Stable for Compose.
 */
package com.ctc.media.sdk.feature.purcahse

import androidx.compose.runtime.Stable
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class PurchaseProductScreenHandlers {
    @Stable
    interface CommonHandler {
        val onLoadingFlow: SharedFlow<Boolean>

        val onCloseFlow: SharedFlow<Unit>

        val onErrorFlow: SharedFlow<Throwable>
    }

    @Stable
    interface TariffsHandler {
        val tariffsStateFlow: StateFlow<List<TopUpBalanceData>>

        fun handleTariffsClicked(tariff: TopUpBalanceData, title: String)

        fun handleSubscribeClick(subscribeProducts: SubscribeProducts)
    }

    @Stable
    interface TopUpBalanceScreenHandler : CommonHandler, TariffsHandler

    @Stable
    interface PurchaseScreenHandler : TariffsHandler, CommonHandler

    @Stable
    interface WebViewScreenHandler : CommonHandler {
        val newUrlFlow: SharedFlow<String>

        val onWebViewCreatedFlow: SharedFlow<Unit>

        fun onCloseFlow()

        fun onClose(isNeedRestart: Boolean)
    }
}
