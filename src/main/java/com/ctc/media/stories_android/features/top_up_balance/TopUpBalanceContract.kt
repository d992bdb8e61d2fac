/*
 * Holds the MVI contract for the balance top-up screen. ScreenState is one immutable snapshot:
 * balance text, tariff and subscription lists, a loading flag and an optional error, and its
 * defaults give an empty, idle first state. Screens send Event values in, and side effects go out
 * as Effect.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class TopUpBalanceContract {

    //region State
    data class ScreenState(
        val balance: String = "0",
        val tariffs: List<TopUpBalanceData> = emptyList(),
        val subscriptions: List<SubscribeProducts> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState
    //endregion

    //region Side effects
    sealed interface Effect : ViewSideEffect
    //endregion

    //region Events
    sealed interface Event : ViewEvent {
        /**
         * Pairs the chosen tariff with a title string that the sender supplies.
         */
        data class OnTariffClicked(val tariff: TopUpBalanceData, val title: String) : Event
        data class SubscriptionClicked(val subscribeProduct: SubscribeProducts) : Event
        data object OnBackClicked : Event
    }
    //endregion
}
