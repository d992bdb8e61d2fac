/*
 * Defines the MVI contract for the purchase screen. State is immutable and starts with zero prices
 * and empty lists until Init fills it. Events are the user actions the view model handles, and
 * Effect declares no effects. State changes are made with copy, so each update yields a new State
 * instance.
 */
package com.ctc.media.sdk.feature.purcahse

import androidx.compose.runtime.Stable
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class PurchaseScreenContract {
    data class State(
        val episodePrice: Int = 0,
        val userBalance: Int = 0,
        val advertState: AdvertState = AdvertState(),
        val isAutoOpen: Boolean = false,
        val tariffs: List<TopUpBalanceData> = emptyList(),
        val subscribeProducts: List<SubscribeProducts> = emptyList(),
    ) : ViewState

    @Stable
    sealed interface Event : ViewEvent {
        data object Init : Event

        data class TariffClicked(
            val position: Int,
            val item: TopUpBalanceData,
            val tariffTitle: String,
        ) : Event

        data class SubscriptionClicked(val subscribeProduct: SubscribeProducts) : Event

        data object PurchaseEpisode : Event

        data object ShowAdvert : Event

        data object MarkAsAutoOpen : Event

        data object GoBack : Event
    }

    sealed interface Effect : ViewSideEffect
}
