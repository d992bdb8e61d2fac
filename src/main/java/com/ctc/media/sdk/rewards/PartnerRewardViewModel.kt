/*
 * Loads partner rewards from the repository, maps each through the settings' transformer, sorts
 * them by position and publishes them as screen state, then keeps that state in step with the
 * repository's rewards flow. An Init event starts both a one-shot load and the flow observation.
 * The load runs on every Init, but a new observer starts only when none is active. GoToRewards
 * clicks are reported to analytics and, when a deeplink is present, passed to the settings' click
 * listener.
 */
package com.ctc.media.sdk.rewards

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.analytics.CommonAnalyticsEvents
import com.ctc.media.sdk.analytics.awards.AwardsAnalyticsEvent
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeatureSettings
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PartnerRewardViewModel(
    settingProvider: () -> PartnerRewardsFeatureSettings,
    private val userViewingHistoryRepository: PartnerRewardsRepository,
    private val advertCounterRepository: AdvertCounterRepository,
    private val appSettingsProvider: AppSettingsProvider
) : MviViewModel<PartnerRewardsContract.Event, PartnerRewardsContract.ScreenState, Nothing>() {

    override fun setInitialState() = PartnerRewardsContract.ScreenState()

    /**
     * Holds the flow-collection job so that observeRewards can tell whether a collector is already
     * running.
     */
    private var observeRewardsJob: Job? = null

    /**
     * The provider is called once, at construction, and this one settings instance supplies the
     * transformer, analytics listener and click listener.
     */
    val settings = settingProvider()

    /**
     * The when covers every Event subtype, and each branch yields Unit to match the handler's
     * return type.
     */
    override fun handleEvents(event: PartnerRewardsContract.Event) = when (event) {
        PartnerRewardsContract.Event.Init -> {
            viewModelScope.launch { loadRewards() }
            observeRewards()
        }
        is PartnerRewardsContract.Event.GoToRewards -> {
            settings.analyticsListener(AwardsAnalyticsEvent.AwardExecutionClickEvent(event.awardCode))
            // With a null deeplink only the click analytics event is sent, and the elvis to Unit
            // keeps the branch typed as Unit.
            event.deeplink?.let { settings.clickListener.onRewardClick(it) } ?: Unit
        }
    }

    private suspend fun loadRewards() {
        try {
            // Rewards are transformed before sorting, so ordering uses the transformed position
            // values.
            val rewards = userViewingHistoryRepository.getPartnerRewards().map { settings.rewardTransformer(it) }
            setState {
                viewState.value.copy(data = rewards.sortedBy { it.position })
            }
            // Only rewards that have a link produce a ShowAwardEvent, and a reward with a null
            // code is reported under the fixed fallback text.
            rewards
                .filter { it.link != null }
                .forEach { reward ->
                settings.analyticsListener(AwardsAnalyticsEvent.ShowAwardEvent(reward.code ?: "Unknow Reward"))
            }


        } catch (error: Throwable) {
            // A failure in either fetching or transforming lands here; it sets the error and
            // leaves the previously shown data in place.
            setState {
                viewState.value.copy(error = error)
            }
            settings.analyticsListener(CommonAnalyticsEvents.Error("reward", error.message.orEmpty()))
        }
    }

    private fun observeRewards() {
        // Any repeated Init returns here while the collector is alive; a finished or cancelled job
        // is replaced by a new one.
        if (observeRewardsJob?.isActive == true) return
        observeRewardsJob = userViewingHistoryRepository.rewardsFlow
            .onEach { rewards ->
                val transformedRewards = rewards.map { settings.rewardTransformer.invoke(it) }
                setState {
                    viewState.value.copy(data = transformedRewards.sortedBy { it.position })
                }
            }
            .launchIn(viewModelScope)
    }
}
