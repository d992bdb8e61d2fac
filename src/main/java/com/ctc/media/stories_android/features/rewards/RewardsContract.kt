/*
 * Defines the MVI contract for the rewards screen: an immutable State with defaults for a fresh
 * screen, the Event inputs the screen can send, and one Effect for one-off actions.
 */
package com.ctc.media.stories_android.features.rewards

import com.ctc.media.domain.features.rewards.models.RewardsSettings
import com.ctc.media.domain.features.rewards.models.RewardsUserCounter
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class RewardsContract {
    data class State(
        val userWalletAmount: String = "0",
        val settings: List<RewardsSettings> = emptyList(),
        val userCounter: RewardsUserCounter? = null,
        val isBonusButtonEnabled: Boolean = false,
        val isRewardNotificationEnable: Boolean = false,
        val rewardsScreenState: RewardsScreenState = RewardsScreenState.Init,
    ) : ViewState

    /**
     * Which phase the rewards screen is in, starting at Init.
     */
    sealed class RewardsScreenState {
        data object Init : RewardsScreenState()
        /**
         * Carries the reward count as an Int for the success phase.
         */
        data class RewardSuccess(val rewardCount: Int) : RewardsScreenState()
        data object Filled : RewardsScreenState()
    }

    sealed class Event : ViewEvent {
        data object Init : Event()
        data object OnBackPressed : Event()
        data object OnBalanceClicked : Event()
        data object OnGetBonusClicked : Event()
        data object CheckNotifications : Event()
        data object OnNotificationStart : Event()
        data object OnNotificationStop : Event()
        data object OnScreenResumed : Event()
        data object OnRewardsOkClick : Event()
        data object ScreenDidAppeared : Event()
    }

    sealed class Effect : ViewSideEffect {
        /**
         * A one-shot request, kept out of State, to open the app settings.
         */
        data object OpenAppSettings : Effect()
    }
}
