/*
 * ViewModel for the payment web view screen. It turns screen events into state changes, analytics
 * posts and calls on the purchase logic, and it closes the screen through the bone. The state's
 * url is set by Init and replaced whenever the purchase logic emits a new url. A success flag
 * decides whether leaving the screen first asks for confirmation. The navigation-delegate flows
 * and callbacks all forward straight to the purchase logic.
 */
package com.ctc.media.stories_android.features.paymentWebView

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.payments.PaymentCancelContinueClickEvent
import com.ctc.media.analytics.events.payments.PaymentCancelExitClickEvent
import com.ctc.media.analytics.events.payments.PaymentCancelShowEvent
import com.ctc.media.analytics.events.payments.PaymentCloseEvent
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.useCase.FeedbackDelegate
import com.ctc.media.sdk.feature.purcahse.PurchaseLogicNavigationDelegate
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.core.ext.presentAppDialog
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack

class PaymentWebViewModel(
    private val screenBone: PaymentWebViewBone,
    private val purchaseProductLogic: PurchaseProductLogic,
    private val feedbackDelegate: FeedbackDelegate,
    private val analyticService: AnalyticService,
    private val profileInteractor: ProfileInteractor,
) : MviViewModel<PaymentWebContract.Event, PaymentWebContract.State, PaymentWebContract.Effect>(),
    PurchaseProductScreenHandlers.WebViewScreenHandler,
    PurchaseLogicNavigationDelegate {

    /**
     * Set to true by SuccessPayment and overwritten by ClosePayment. While it is false, back and
     * close both go through the confirmation dialog.
     */
    private var isSuccessPayment: Boolean = false
    /**
     * Stays 0 until SuccessPayment arrives. OnWriteSupport uses the order id from its own event,
     * not this field.
     */
    private var orderId = 0

    init {
        // Collection starts at construction, so urls that newUrlFlow emits while the ViewModel is
        // alive replace the state's url.
        observeToNewUrlFromRestart()
    }

    override fun setInitialState(): PaymentWebContract.State {
        // The url stays empty until an Init event or a newUrlFlow emission supplies one.
        return PaymentWebContract.State("")
    }

    override fun handleEvents(event: PaymentWebContract.Event) {
        when (event) {
            is PaymentWebContract.Event.Init -> {
                // The url is stored before the purchase logic is told that the web view exists.
                setState { copy(url = event.url) }
                purchaseProductLogic.onWebViewCreated()
            }

            PaymentWebContract.Event.OnBackPressed -> {
                // After success, back skips the dialog and calls onClose(false), but this branch
                // does not dismiss the bone itself.
                if (isSuccessPayment) {
                    // ? Show dialog or not
                    onClose(false)
                } else {
                    showCloseQuestionDialog()
                }
            }

            PaymentWebContract.Event.OnCloseCLicked -> {
                // The close analytics event is posted on both branches, before the success check.
                postAnalyticsEvent(PaymentCloseEvent())
                if (isSuccessPayment) {
                    // ? Show dialog or not
                    screenBone.dismiss()
                } else {
                    showCloseQuestionDialog()
                }
            }

            is PaymentWebContract.Event.ClosePayment -> {
                isSuccessPayment = event.onSuccess
                // If needRestarted is true, the screen stays open, so a url later emitted by
                // newUrlFlow is shown in it. If it is false, the screen is dismissed right after
                // onClose.
                onClose(event.needRestarted)
                if (!event.needRestarted) {
                    screenBone.dismiss()
                }
            }

            is PaymentWebContract.Event.SuccessPayment -> {
                isSuccessPayment = true
                orderId = event.orderId
                // The profile is reloaded in a background coroutine. This handler does not wait
                // for the reload or handle its result.
                refreshProfile()
            }

            is PaymentWebContract.Event.OnWriteSupport -> {
                viewModelScope.launch {
                    val orderId = event.orderId
                    // The failure callback's value is wrapped in a RuntimeException and stored as
                    // the state's error.
                    feedbackDelegate.initPaymentFeedBack(orderId) {
                        setState {
                            copy(error = RuntimeException(it))
                        }
                    }
                }
            }
            is PaymentWebContract.Event.SendAnalyticsEvent -> {
                postAnalyticsEvent(event.event)
            }
        }
    }

    private fun observeToNewUrlFromRestart() {
        viewModelScope.launch {
            newUrlFlow.collect { url ->
                setState {
                    copy(url = url)
                }
            }
        }
    }

    private fun showCloseQuestionDialog()  {
        postAnalyticsEvent(PaymentCancelShowEvent())

        // NegativeAction logs the exit, calls onCloseFlow and dismisses the screen. PositiveAction
        // only logs that the user continued. Any other result does nothing.
        screenBone.presentAppDialog(DialogSettings.questionBeforeClosePaymentWebViewDialog) { result ->
            if (result == AppDialogResult.NegativeAction) {
                postAnalyticsEvent(PaymentCancelExitClickEvent())
                onCloseFlow()
                screenBone.dismiss()
            }
            if (result == AppDialogResult.PositiveAction) {
                postAnalyticsEvent(PaymentCancelContinueClickEvent())
            }
        }
    }

    private fun refreshProfile() {
        viewModelScope.launch {
            profileInteractor.loadProfile()
        }
    }

    /**
     * Public so that code outside the event handler can log events directly.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }

    override fun closePaymentScreen() {
        // This navigation callback leaves the screen with goBack, while the other exits in this
        // class use dismiss.
        screenBone.goBack()
    }

    fun finishPayment() {
        // Tells the purchase logic the payment is finished, then calls the ViewModel's cleanup
        // hook directly.
        purchaseProductLogic.onFinish()
        onCleared()
    }

    /**
     * This getter and the ones below read purchaseProductLogic on every access. They hold no flow
     * of their own.
     */
    override val newUrlFlow: SharedFlow<String>
        get() = purchaseProductLogic.newUrlFlow

    override val onCloseFlow: SharedFlow<Unit>
        get() = purchaseProductLogic.onCloseFlow

    override val onErrorFlow: SharedFlow<Throwable>
        get() = purchaseProductLogic.onErrorFlow

    override val onLoadingFlow: SharedFlow<Boolean>
        get() = purchaseProductLogic.onLoadingFlow

    override val onWebViewCreatedFlow: SharedFlow<Unit>
        get() = purchaseProductLogic.onWebViewCreatedFlow

    override fun onClose(isNeedRestart: Boolean) {
        // Passes the restart flag through unchanged.
        purchaseProductLogic.onClose(isNeedRestart)
    }

    override fun onCloseFlow() {
        purchaseProductLogic.onCloseFlow()
    }
}
