/*
 * Declares the state and event types for the payment history screen. The view model handles each
 * Event and publishes ScreenState, whose data is a flow of paged payment records. Effect declares
 * no members.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory

import androidx.paging.PagingData
import com.ctc.media.domain.features.user.paymentHistory.models.PaymentHistory
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class PaymentHistoryContract {

    data class ScreenState(
        val data: Flow<PagingData<PaymentHistory>> = emptyFlow(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState

    sealed class Event : ViewEvent {
        data object Init : Event()

        data object OnBackPressed : Event()
    }

    interface Effect : ViewSideEffect
}
