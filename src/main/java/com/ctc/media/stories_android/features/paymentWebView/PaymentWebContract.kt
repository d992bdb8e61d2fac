/*
 * Groups MVI contract types for a payment web view: Event covers init, close, back, analytics,
 * payment result and support inputs; State holds the url and an optional error.
 */
package com.ctc.media.stories_android.features.paymentWebView

import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class PaymentWebContract {

    sealed interface Event : ViewEvent {
        data class Init(val url: String) : Event
        object OnCloseCLicked : Event
        object OnBackPressed : Event

        data class SendAnalyticsEvent(val event: AnalyticEvent) : Event
        data class ClosePayment(val onSuccess: Boolean, val needRestarted: Boolean) : Event
        data class SuccessPayment(val orderId: Int) : Event
        data class OnWriteSupport(val orderId: Int) : Event
    }

    /**
     * error defaults to null, so State(url) starts without an error.
     */
    data class State(
        val url: String,
        val error: Throwable? = null
    ) : ViewState

    sealed interface Effect : ViewSideEffect
}
