/*
 * Turns payment history screen events into state changes. Init loads the paged history from the
 * repository into state, and OnBackPressed navigates back through the screen bone.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory

import androidx.lifecycle.viewModelScope
import com.ctc.media.domain.features.user.paymentHistory.PaymentHistoryRepository
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.PaymentHistoryScreenBone
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.goBack

class PaymentHistoryViewModel(
    private val screenBone: PaymentHistoryScreenBone,
    private val paymentHistoryRepository: PaymentHistoryRepository
) : MviViewModel<PaymentHistoryContract.Event, PaymentHistoryContract.ScreenState, PaymentHistoryContract.Effect>() {

    override fun setInitialState() = PaymentHistoryContract.ScreenState()

    override fun handleEvents(event: PaymentHistoryContract.Event) {

        when (event) {
            // Each Init runs loadData again and replaces the stored flow with a new one.
            PaymentHistoryContract.Event.Init -> {
                loadData()
            }
            PaymentHistoryContract.Event.OnBackPressed -> screenBone.goBack()
        }
    }

    private fun loadData() {

        // Set before the coroutine launches, so isLoading is true while the repository call is
        // pending.
        setState { copy(isLoading = true) }

        viewModelScope.launch {
            val paymentHistory = paymentHistoryRepository.getPaymentHistory()

            setState {
                copy(
                    data = paymentHistory,
                    isLoading = false
                )
            }
        }
    }
}
