/*
 * Drives a subscription benefits screen. On Init it loads the profile and records whether
 * auto-renewal is on. On click it either runs an unsubscribe survey or looks up the product and
 * starts a purchase. Screen state lives in the MviViewModel state flow and changes only through
 * setState in handleEvents and loadData. All purchase work, including the close, error, loading
 * and tariff flows, is forwarded to PurchaseProductLogic, which is how the top-up screen handler
 * contract is met.
 */
package com.ctc.media.stories_android.features.subscription.benefits

import androidx.lifecycle.viewModelScope

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.subscription.UnsubscriptionAnalyticsEvents
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseProductScreenHandlers.TopUpBalanceScreenHandler
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsContract.Event
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsContract.State
import com.ctc.media.stories_android.features.subscription.cancellation.CancellationScreenBone
import com.ctc.media.stories_android.features.surveyForm.SurveyForm
import com.ctc.media.stories_android.features.surveyForm.SurveyFormCallbacks
import com.ctc.media.stories_android.features.surveyForm.SurveyFormScreenBone
import com.ctc.media.stories_android.utils.ResourceProvider

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import pro.sollarex.bones.extensions.show

class BenefitsViewModel(
	private val purchaseProductLogic: PurchaseProductLogic,
	private val profileInteractor: ProfileInteractor,
	private val subscribeRepository: SubscribeRepository,
	private val resourceProvider: ResourceProvider,
	private val analyticService: AnalyticService,
	private val params: ViewModelParams
) : MviViewModel<Event, State, Nothing>(), TopUpBalanceScreenHandler {

	/**
	 * The bone is used for going back, showing and presenting screens; the subscription's id is
	 * used both for the product lookup and, once copied into state, for sending changes.
	 */
	data class ViewModelParams(
		val bone: BenefitsScreenBone,
		val subscriptionInfo: SubscriptionBenefitInfo
	)

	override fun setInitialState(): State {
		return State()
	}

	override fun handleEvents(event: Event) {
		when (event) {
			Event.Init -> loadData()
			Event.GoBack -> params.bone.goBack()
			Event.OnClick -> {
				// isSubscribed is false until loadData succeeds, so a click before that finishes,
				// or after a failed profile load, takes the purchase branch.
				if (viewState.value.isSubscribed) {
					val form = SurveyForm.createUnsubscribeSurvey(
						resources = resourceProvider,
						callbacks = SurveyFormCallbacks(
							onFormCancelled = {},
							onFormSubmitted = {
								viewState.value.subscriptionInfo?.let { info ->
									viewModelScope.launch {
										// Any exception is swallowed; the analytics post and the
										// cancellation screen below run without waiting for this
										// coroutine, and still run when subscriptionInfo in state
										// is null.
										kotlin.runCatching { subscribeRepository.sendSubscriptionChanges(info.id, false) }
									}
								}
								analyticService.post(UnsubscriptionAnalyticsEvents.SendUnsubscriptionFormEvent(it.toAnalyticsJson()))
								params.bone.present(CancellationScreenBone(params.bone.di(), params.subscriptionInfo))
							},
						)
					)
					params.bone.show(
						SurveyFormScreenBone(params.bone.di(), form)
					)
				} else {
					// Loading is turned off only when onWebViewCreatedFlow emits.
					setState { copy(isLoading = true) }
					viewModelScope.launch {
						kotlin.runCatching {
							// Only a Success result reaches handleSubscribeClick; other results
							// and thrown exceptions are dropped by runCatching.
							val result = subscribeRepository.getSubscribeProductById(params.subscriptionInfo.id.toString())
							if (result is CoroutineResult.Success) {
								handleSubscribeClick(result.value)
							}
							result
						}
						// collect keeps this coroutine suspended until viewModelScope is
						// cancelled, clearing isLoading on every emission.
						purchaseProductLogic.onWebViewCreatedFlow.collect {
							setState { copy(isLoading = false) }
						}
					}
				}
			}
		}
	}

	private fun loadData() {
		viewModelScope.launch {
			val result = profileInteractor.getProfile()
			if (result is CoroutineResult.Success) {
				val profile = result.value
				setState {
					// Only an autoRenewal of exactly true counts; a null subscription or null flag
					// gives false, and a failed result leaves state unchanged.
					copy(isSubscribed = profile.subscription?.autoRenewal == true, subscriptionInfo = params.subscriptionInfo)
				}
			}
		}
	}

	/**
	 * These getters return PurchaseProductLogic's own flows, so the screen observes the same
	 * emissions the logic produces.
	 */
	override val onCloseFlow: SharedFlow<Unit>
		get() = purchaseProductLogic.onCloseFlow

	override val onErrorFlow: SharedFlow<Throwable>
		get() = purchaseProductLogic.onErrorFlow

	override val onLoadingFlow: SharedFlow<Boolean>
		get() = purchaseProductLogic.onLoadingFlow

	override val tariffsStateFlow: StateFlow<List<TopUpBalanceData>>
		get() = purchaseProductLogic.tariffsStateFlow

	override fun handleSubscribeClick(subscribeProducts: SubscribeProducts) {
		purchaseProductLogic.handleSubscribeClick(subscribeProducts)
	}

	override fun handleTariffsClicked(tariff: TopUpBalanceData, title: String) {
		purchaseProductLogic.handleTariffsClicked(tariff, title)
	}
}
