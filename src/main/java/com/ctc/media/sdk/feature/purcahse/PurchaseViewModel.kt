/*
 * Drives the purchase screen as an MVI view model: each Event triggers analytics, interactor calls
 * or navigation through feature settings that are read once at construction. Init seeds State from
 * the settings' PurchaseDetails. It then starts coroutines that load subscription products and
 * keep price, balance, adverts, auto-open flag and tariffs in sync with the purchase-details and
 * tariff flows. Every event that reads purchaseDetails needs non-null details in the settings.
 * Failures in adverts, detail refresh and episode purchase post an analytics error and show an
 * error dialog whose positive action retries.
 */
package com.ctc.media.sdk.feature.purcahse

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.analytics.payment.ABTestBundleChooseClickEvent
import com.ctc.media.sdk.analytics.payment.SubscriptionChooseClickEvent
import com.ctc.media.sdk.analytics.project.AllAdsViewed
import com.ctc.media.sdk.analytics.project.AutoOpenModeEpisodeClick
import com.ctc.media.sdk.analytics.project.ClosePurchase
import com.ctc.media.sdk.analytics.project.OpenFromAds
import com.ctc.media.sdk.analytics.project.OpenFromBounty
import com.ctc.media.sdk.analytics.project.ResultAd
import com.ctc.media.sdk.feature.purcahse.models.domain.AdvertInfo
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.feature.purcahse.models.domain.toSubscriptionBenefitInfo
import com.ctc.media.sdk.feature.purcahse.repositories.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.usecases.GetTariffsUseCase
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.purchase.AdvertInteractor
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.purchase.PurchaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PurchaseViewModel(
    private val purchaseInteractor: PurchaseInteractor,
    private val advertInteractor: AdvertInteractor,
    private val subscribeRepository: SubscribeRepository,
    val settingsProvider: () -> PurchaseFeatureSetting,
    getTariffsUseCase: GetTariffsUseCase,
) : MviViewModel<PurchaseScreenContract.Event, PurchaseScreenContract.State, Nothing>() {

    /**
     * The provider is invoked once, so later changes in the settings it returns are not picked up
     * here.
     */
    private val featureSettings = settingsProvider.invoke()
    private val tariffsStateFlow = getTariffsUseCase.tariffsStateFlow

    // Advert amount reported when marking the advert as watched fails
    private val FAILURE_AMOUNT_COUNT = -1

    /**
     * Throws when the settings carry no details; each read goes back to featureSettings, so the
     * value is not cached.
     */
    private val purchaseDetails: PurchaseDetails
        get() = featureSettings.details!!

    override fun setInitialState(): PurchaseScreenContract.State = PurchaseScreenContract.State()

    override fun handleEvents(event: PurchaseScreenContract.Event) {
        when (event) {
            is PurchaseScreenContract.Event.Init -> {
                setState {
                    PurchaseScreenContract.State(
                        episodePrice = purchaseDetails.trackPrice,
                        userBalance = purchaseDetails.userAccountInformation.amount,
                        advertState = purchaseDetails.advertInfo.toAdvertState(),
                        isAutoOpen = purchaseDetails.isAutoOpen,
                        tariffs = tariffsStateFlow.value.filter {
                            // Only tariffs with non-empty bundle contents are shown: of three
                            // tariffs where one has an empty bundle, two reach the state. The
                            // observers below apply the same filter.
                            it.attributes.bundleContents.isNotEmpty()
                        }
                    )
                }

                // These observers start only on Init, so State stays at its defaults until that
                // event arrives.
                loadSubscribeProducts()
                observePurchaseDetails()
                observeTariffs()
            }
            is PurchaseScreenContract.Event.GoBack -> {
                postAnalyticsEvent(
                    ClosePurchase()
                )
                featureSettings.navigationDelegate.closePurchaseScreen()
            }
            is PurchaseScreenContract.Event.PurchaseEpisode -> {
                // Balance minus price, sent as text. Balance 50 and price 30 give "20"; a balance
                // below the price gives a negative value.
                val difference = (purchaseDetails.userAccountInformation.amount -
                        purchaseDetails.trackPrice).toString()

                postAnalyticsEvent(
                    OpenFromBounty(
                        balance = difference
                    )
                )
                purchaseEpisode(purchaseDetails.trackId)
            }

            is PurchaseScreenContract.Event.ShowAdvert -> {
                postAnalyticsEvent(OpenFromAds())
                loadAdvertAndShowScreen()
            }
            is PurchaseScreenContract.Event.MarkAsAutoOpen -> viewModelScope.launch {
                // Toggles from the flag held in State, then reads the stored flag back, so State
                // and analytics show what the interactor actually holds.
                val isAutoOpen = viewState.value.isAutoOpen
                if (isAutoOpen) {
                    purchaseInteractor.unMarkProjectAsAutoOpen(purchaseDetails.projectId)
                } else {
                    purchaseInteractor.markProjectAsAutoOpen(purchaseDetails.projectId)
                }
                val isAutoOpenNew = purchaseInteractor.isProjectWithAutoOpen(purchaseDetails.projectId)
                postAnalyticsEvent(AutoOpenModeEpisodeClick(isAutoOpenNew.toString()))
                setState { copy(isAutoOpen = isAutoOpenNew) }
            }

            is PurchaseScreenContract.Event.TariffClicked -> {
                postAnalyticsEvent(ABTestBundleChooseClickEvent("project", event.item.id))
                // Handling of the tariff is left to the delegate from settings; this view model
                // only records analytics.
                featureSettings.tariffClickDelegate.onTariffClick(event.item, event.tariffTitle)
            }

            is PurchaseScreenContract.Event.SubscriptionClicked -> {
                postAnalyticsEvent(SubscriptionChooseClickEvent("project", event.subscribeProduct.id))
                // The benefits screen is shown before the purchase screen is closed.
                featureSettings.navigationDelegate.showBenefitsScreen(
                    benefits = event.subscribeProduct.toSubscriptionBenefitInfo(),
                )
                featureSettings.navigationDelegate.closePurchaseScreen()
            }
        }
    }

    /**
     * A failure leaves subscribeProducts empty and shows no error.
     */
    private fun loadSubscribeProducts() {
        viewModelScope.launch {
            subscribeRepository.getSubscribeProducts()
                .onSuccess { subscribeProducts ->
                    setState {
                        copy(
                            subscribeProducts = subscribeProducts
                        )
                    }
                }
        }
    }

    /**
     * On success, shows the advert screen; when the advert finishes, it marks the advert as
     * watched on IO and refreshes details with the bounty amount. On failure, it posts an error
     * and shows a dialog whose positive click runs the whole load again, with no limit on retries.
     */
    private fun loadAdvertAndShowScreen() {
        viewModelScope.launch {
            advertInteractor.prepareAdvertSession()
                .onSuccess { session ->
                    featureSettings.navigationDelegate.showAdvertScreen(
                        advertConfig = session.displayConfig,
                        streamingSessionId = purchaseDetails.streamingSessionId,
                        onAdvertFinishCallback = {
                            viewModelScope.launch(Dispatchers.IO) {
                                val result = advertInteractor.markWatchedAdvert(session)
                                // A failed mark yields -1, which is not above zero, so
                                // updatePurchaseDetails posts no ResultAd but still refreshes
                                // details.
                                val amount = result.getOrNull()?.amount ?: FAILURE_AMOUNT_COUNT
                                updatePurchaseDetails(amount)
                            }
                        },
                    )
                }.onFailure {
                    postAnalyticsEvent(
                        CommonAnalyticsEvents.Error(
                            "project",
                            it.message ?: ""
                        )
                    )
                    featureSettings.navigationDelegate.showErrorDialog {
                        loadAdvertAndShowScreen()
                    }
                }
        }
    }

    private fun observePurchaseDetails() {
        viewModelScope.launch {
            purchaseInteractor
                .purchaseDetailsFlow
                .mapNotNull { purchaseDetails ->
                    purchaseDetails
                }
                .onEach { purchaseDetails ->
                    setState {
                        copy(
                            episodePrice = purchaseDetails.trackPrice,
                            userBalance = purchaseDetails.userAccountInformation.amount,
                            advertState = purchaseDetails.advertInfo.toAdvertState(),
                            isAutoOpen = purchaseDetails.isAutoOpen,
                            tariffs = tariffsStateFlow.value.filter { it.attributes.bundleContents.isNotEmpty() }
                        )
                    }
                }
                .launchIn(this)
        }
    }

    private fun observeTariffs() {
        viewModelScope.launch {
            // Collects for the life of viewModelScope; each new tariff list replaces only the
            // tariffs field.
            tariffsStateFlow.collect() { tariffs ->
                setState {
                    copy(
                        tariffs = tariffs.filter { it.attributes.bundleContents.isNotEmpty() }
                    )
                }

            }
        }
    }

    /**
     * Refreshes details and posts advert analytics. isOnce limits retries: a first failure shows
     * an error dialog whose retry passes true, and a failure on that retry is dropped without
     * analytics or a dialog.
     */
    private suspend fun updatePurchaseDetails(
        advertAmount: Int,
        isOnce: Boolean = false,
    ) {
        val result = purchaseInteractor.updatePurchaseDetails()

        if (result.isSuccess) {
            purchaseInteractor.purchaseDetailsFlow.value?.run {
                // Equal shown and available counts mean every advert was watched, for example 5 of
                // 5.
                if (advertInfo.showedAdvertCount == advertInfo.availableAdvertCount) {
                    postAnalyticsEvent(
                        AllAdsViewed(

                        )
                    )
                }

                // Only a positive bounty is reported, so zero and the -1 failure amount are
                // skipped.
                if (advertAmount > 0)
                    postAnalyticsEvent(ResultAd(
                        eventValue = advertInfo.showedAdvertCount.toString(),
                        bounty = advertAmount.toString()
                    ))

            }
        }else {
            result.exceptionOrNull()?.let {
                if (isOnce == false) {
                    postAnalyticsEvent(CommonAnalyticsEvents.Error("project", it.message.orEmpty()))
                    featureSettings.navigationDelegate.showErrorDialog {
                        viewModelScope.launch(Dispatchers.IO) {
                            updatePurchaseDetails(advertAmount, true)
                        }
                    }
                }
            }
        }
    }

    private fun purchaseEpisode(
        trackId: Int,
    ) {
        // The loader shown here is hidden in the success branch once a non-null result arrives,
        // and in the failure branch.
        featureSettings.navigationDelegate.showLoader()
        viewModelScope.launch {
            val purchaseResult = purchaseInteractor.purchaseEpisode(trackId)
            if (purchaseResult.isSuccess) {
                purchaseResult.getOrNull()?.let {
                    PurchaseResult.Success(
                        trackId = purchaseDetails.trackId,
                    )
                    featureSettings.navigationDelegate.hideLoader()
                }
                // The result delegate is told of every successful purchase, whatever value the
                // result holds.
                featureSettings.purchaseResultDelegate.trackWasPurchased(trackId)
            }
            purchaseResult.exceptionOrNull()?.let {
                PurchaseResult.Error(it)
                featureSettings.navigationDelegate.hideLoader()
                postAnalyticsEvent(CommonAnalyticsEvents.Error("project", it.message.orEmpty()))
                // Retrying calls purchaseEpisode again, which shows the loader anew.
                featureSettings.navigationDelegate.showErrorDialog {
                    purchaseEpisode(trackId)
                }
            }
        }
    }

    /**
     * Every analytics event from this view model goes through the listener from feature settings.
     */
    private fun postAnalyticsEvent(
        event: SdkAnalyticEvent,
    ) {
        featureSettings.analyticListener.invoke(event)

    }
}

/**
 * Copies the advert counters and rate into the screen's AdvertState.
 */
fun AdvertInfo.toAdvertState(): AdvertState {
    return AdvertState(
        viewedCount = showedAdvertCount,
        availableCount = availableAdvertCount,
        advertRate = advertRate,
    )
}
