/*
 * Declares the contracts that purchase, top-up and web-view screens depend on: each publishes
 * error, loading and close events as flows and takes user actions through methods.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class PurchaseProductScreenHandlers {
    /**
     * Both screen contracts extend the same two interfaces, so they require identical members.
     */
    interface PurchaseScreenHandler : CommonHandler, TariffsHandler

    interface TopUpBalanceScreenHandler : CommonHandler, TariffsHandler

    interface CommonHandler {
        val onErrorFlow: SharedFlow<Throwable>
        val onLoadingFlow: SharedFlow<Boolean>
        val onCloseFlow: SharedFlow<Unit>
    }

    interface TariffsHandler {
        /**
         * A StateFlow always holds the latest list, so a new collector gets it immediately.
         */
        val tariffsStateFlow: StateFlow<List<TopUpBalanceData>>
        fun handleTariffsClicked(tariff: TopUpBalanceData, title: String)
        fun handleSubscribeClick(subscribeProducts: SubscribeProducts)
    }

    interface WebViewScreenHandler : CommonHandler {
        /**
         * Emitted values may be null, so collectors must handle that case.
         */
        val newUrlFlow: SharedFlow<String?>
        val onWebViewCreatedFlow: SharedFlow<Unit>
        fun onClose(isNeedRestart: Boolean)
        fun onCloseFlow()
    }
}
