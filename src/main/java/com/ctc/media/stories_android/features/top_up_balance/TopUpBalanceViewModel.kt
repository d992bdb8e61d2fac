/*
 * Drives the top-up balance screen: it turns user events into analytics posts, navigation and
 * purchase actions, and keeps one ScreenState in step with the user's wallet, the tariffs, the
 * subscription products and the purchase flow's loading, error and close signals. The buying
 * itself is handed to PurchaseProductLogic. That logic gets this view model as its navigation
 * delegate and calls back into it to show registration, email entry or a payment web view, and to
 * toggle the loader. The init block starts coroutines in viewModelScope that collect the logic's
 * flows, so collection ends when the view model is cleared.
 */
package com.ctc.media.stories_android.features.top_up_balance

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.payments.BundleChooseClickEvent
import com.ctc.media.analytics.events.payments.SubscriptionChooseClickEvent
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.PurchaseLogicNavigationDelegate
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.toSubscriptionBenefitInfo
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebArgument
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Effect
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Event
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Event.OnBackClicked
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Event.OnTariffClicked
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.Event.SubscriptionClicked
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceContract.ScreenState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pro.sollarex.bones.Bone
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present

/**
 * Acts as both the screen's MVI view model and the purchase logic's screen handler and navigation
 * delegate, so calls run both ways between the two objects.
 */
class TopUpBalanceViewModel(
    val screenBone: TopUpBalanceBone,
    private val purchaseProductLogic: PurchaseProductLogic,
    private val profileInteractor: ProfileInteractor,
    private val subscribeRepository: SubscribeRepository,
    private val analyticService: AnalyticService
) : MviViewModel<Event, ScreenState, Effect>(), PurchaseProductScreenHandlers.TopUpBalanceScreenHandler,
    PurchaseLogicNavigationDelegate {

    init {
        // The delegate is registered before the observers start, so any callback the logic makes
        // from then on reaches this instance.
        purchaseProductLogic.setDelegate(this)
        observeUser()
        observeErrors()
        observeToLoading()
        observeTariffs()
        observeCloseAction()
        // A single request at startup; subscriptions are requested again only from
        // closePaymentScreen.
        loadSubscription()
    }

    override fun setInitialState() = ScreenState()

    override fun handleEvents(event: Event) {
        when (event) {
            OnBackClicked -> screenBone.goBack()
            is OnTariffClicked -> {
                // The "balance" label and the tariff id are posted before the purchase is started,
                // so the click is logged even if the purchase fails.
                analyticService.post(BundleChooseClickEvent("balance", event.tariff.id))
                handleTariffsClicked(event.tariff, event.title)
            }

            is SubscriptionClicked -> {
                analyticService.post(
                    SubscriptionChooseClickEvent("balance", event.subscribeProduct.id)
                )
                // A subscription click does not start a purchase here; it presents a benefits
                // screen built from the product, with the DI taken from screenBone cast to Bone.
                screenBone.present(
                    BenefitsScreenBone(
                        (screenBone as Bone).di(), event.subscribeProduct.toSubscriptionBenefitInfo()
                    )
                )
            }
        }
    }

    private fun observeUser() {
        with(viewModelScope) {
            launch {
                profileInteractor.userFlow.collect {
                    // Null users are skipped, so the last shown balance stays.
                    it ?: return@collect
                    // Only the first wallet is shown. A user with no wallets leaves the balance
                    // unchanged. An amount of 150 becomes the text "150".
                    it.wallets.firstOrNull()?.let { details ->
                        setState {
                            copy(
                                balance = details.amount.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun showRegistrationFlow() {
        // The loader is cleared before the registration screen opens, so the spinner does not stay
        // on behind it.
        setState { copy(isLoading = false) }
        screenBone.present(RegistrationFlowBone(screenBone.di))
    }

    override fun showPaymentWebView(url: String) {
        screenBone.present(PaymentWebViewBone(screenBone.di, PaymentWebArgument(url)))
    }

    /**
     * The callback goes to the email screen unchanged; that screen decides what string, or null,
     * it gets.
     */
    override fun showEmailSubmitting(callBack: (String?) -> Unit) {
        screenBone.present(PaymentEmailBone(screenBone.di, callBack))
    }

    override fun showLoader() {
        setState { copy(isLoading = true) }
    }

    override fun hideLoader() {
        setState { copy(isLoading = false) }
    }

    private fun observeErrors() {
        viewModelScope.launch {
            onErrorFlow.collect {
                setState { copy(error = it) }
            }
        }
    }

    private fun observeTariffs() {
        viewModelScope.launch {
            tariffsStateFlow.collect {
                // Tariffs whose bundleContents is empty are dropped; if three arrive and one has
                // no contents, two are shown. Each emission replaces the whole list.
                setState { copy(tariffs = it.filter { tariff -> tariff.attributes.bundleContents.isNotEmpty() }) }
            }
        }
    }

    private fun observeToLoading() {
        viewModelScope.launch {
            onLoadingFlow.collect {
                setState { copy(isLoading = it) }
            }
        }
    }

    private fun observeCloseAction() {
        viewModelScope.launch {
            // Each close signal pops this screen with goBack, which is separate from the dismiss
            // in closePaymentScreen.
            onCloseFlow.collectLatest {
                screenBone.goBack()
            }
        }
    }

    private fun loadSubscription() {
        viewModelScope.launch {
            subscribeRepository.getSubscribeProducts().run {
                // Only a Success result updates state; any other result keeps the current list.
                if (this is CoroutineResult.Success) {
                    setState { copy(subscriptions = value) }
                }
            }
        }
    }

    override fun closePaymentScreen() {
        // The parent behaviour runs first, then this screen is dismissed and subscriptions are
        // fetched again, so the state shows whatever the repository returns after payment.
        super.closePaymentScreen()
        screenBone.dismiss()
        loadSubscription()
    }

    /**
     * These getters read through to the purchase logic on each access, so the observers above
     * collect the logic's own flows.
     */
    override val onCloseFlow: SharedFlow<Unit>
        get() = purchaseProductLogic.onCloseFlow
    override val onErrorFlow: SharedFlow<Throwable>
        get() = purchaseProductLogic.onErrorFlow
    override val onLoadingFlow: SharedFlow<Boolean>
        get() = purchaseProductLogic.onLoadingFlow
    override val tariffsStateFlow: StateFlow<List<TopUpBalanceData>>
        get() = purchaseProductLogic.tariffsStateFlow

    /**
     * Passed straight to the logic; handleEvents never calls it.
     */
    override fun handleSubscribeClick(subscribeProducts: SubscribeProducts) {
        purchaseProductLogic.handleSubscribeClick(subscribeProducts)
    }

    /**
     * Called from OnTariffClicked with the title carried by the event.
     */
    override fun handleTariffsClicked(tariff: TopUpBalanceData, title: String) {
        purchaseProductLogic.handleTariffsClicked(tariff, title)
    }
}
