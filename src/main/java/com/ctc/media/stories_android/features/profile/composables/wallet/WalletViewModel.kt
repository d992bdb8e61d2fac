/*
 * Runs the wallet screen: handleEvents receives events, state changes only through setState
 * copies, and navigation goes through the screen bone from params. Init shows the amount of the
 * passed-in wallet and loads the operations list. A coroutine started at construction copies the
 * first wallet's amount from the user profile flow. Most clicks post an analytics event, then
 * present a screen whose bone shares the wallet bone's di.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.lifecycle.viewModelScope

import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.payments.BalanceActivityClickEvent
import com.ctc.media.analytics.events.payments.BundleViewClickEvent
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.user.operations.UserAccountOperationsRepository
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.AutoOpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.OpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.PaymentHistoryScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.UserIncomesScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract.Effect
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract.Event
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract.ScreenState

import kotlinx.coroutines.launch

import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present

class WalletViewModel(
    private val params: WalletViewModelParams,
    private val profileInteractor: ProfileInteractor,
    private val userAccountOperationsRepository: UserAccountOperationsRepository,
    private val analyticService: AnalyticService,
) : MviViewModel<Event, ScreenState, Effect>() {

    private val screenBone = params.screenBone

    init {
        observeUser()
    }

    override fun setInitialState(): ScreenState = ScreenState()

    override fun handleEvents(event: Event) {
        when (event) {
            // The amount from the params wallet is stored before loadData runs; the profile flow
            // may replace it later.
            Event.Init -> {
                setState {
                    copy(
                        amount = params.initialWallet.amount
                    )
                }
                loadData()
            }

            // Unlike the other clicks, opening the incomes screen posts no analytics event.
            Event.HistoryClick -> {
                screenBone present UserIncomesScreenBone(screenBone.di)
            }

            Event.OpenEpisodesClick -> {
                postAnalyticsEvent(event = BalanceActivityClickEvent("unlocked_series"))
                screenBone present OpenEpisodeScreenBone(screenBone.di)
            }

            Event.AutoOpenEpisodesClick -> {
                postAnalyticsEvent(event = BalanceActivityClickEvent("auto_unlock_series"))
                screenBone present AutoOpenEpisodeScreenBone(screenBone.di)
            }

            Event.OpenPaymentHistoryClick -> {
                postAnalyticsEvent(event = BalanceActivityClickEvent("history"))
                screenBone present PaymentHistoryScreenBone(screenBone.di)
            }

            // The back event is logged before goBack is called on the wallet screen bone.
            Event.OnBackPressed -> {
                postAnalyticsEvent(event = BalanceActivityClickEvent("back"))
                screenBone.goBack()
            }

            Event.TopUpBalanceClick -> {
                postAnalyticsEvent(event = BundleViewClickEvent("balance"))
                screenBone present TopUpBalanceBone(screenBone.di)
            }
        }
    }

    // Keeps the shown amount in sync with the first wallet of the current user
    private fun observeUser() {
        viewModelScope.launch {
            profileInteractor
                .userFlow
                .collect { profileInfo ->
                    if (profileInfo == null)
                        return@collect

                    // Only the first wallet counts, and an empty list also leaves the amount
                    // unchanged. The number is stored as its toString text, so 150 becomes "150".
                    profileInfo
                        .wallets
                        .firstOrNull()
                        ?.let {
                            setState {
                                copy(
                                    amount = it.amount.toString()
                                )
                            }
                        }
                }
        }
    }

    /**
     * Loading is set true before the coroutine starts and false once the operations flow is stored
     * in state, not when its data arrives. The flow is only stored here and is not collected in
     * this view model.
     */
    private fun loadData() {
        setLoading(true)

        viewModelScope.launch {
            val flow = with(userAccountOperationsRepository) {
                getUserAccountOperations()
            }

            setState {
                copy(
                    incomes = flow
                )
            }

            setLoading(false)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        setState { copy(isLoading = isLoading) }
    }

    /**
     * This is public, so callers outside handleEvents can log events through the same
     * AnalyticService.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }
}
