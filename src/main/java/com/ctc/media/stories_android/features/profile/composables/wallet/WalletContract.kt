/*
 * Defines the wallet screen's MVI contract: the events the UI can send, a marker type for side
 * effects, and the state the screen renders. Each default ScreenState shows an amount of "0", has
 * no operations, is not loading and has no error.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.paging.PagingData

import com.ctc.media.domain.features.user.operations.models.UserAccountOperations
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class WalletContract {

    interface Effect : ViewSideEffect

    sealed class Event : ViewEvent {

        data object HistoryClick : Event()

        data object OpenPaymentHistoryClick :
            Event()

        object TopUpBalanceClick : Event()

        data object OpenEpisodesClick : Event()

        data object Init : Event()

        data object OnBackPressed : Event()
        data object AutoOpenEpisodesClick : Event()
    }

    /**
     * The amount is held as text, and incomes defaults to an empty flow that emits no pages.
     */
    data class ScreenState(
        val amount: String = "0",
        val incomes: Flow<PagingData<UserAccountOperations>> = emptyFlow(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : ViewState
}
