/*
 * Declares the events, state and effect type for the partner rewards screen.
 */
package com.ctc.media.sdk.rewards

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import com.ctc.media.sdk.rewards.models.domain.PartnerReward

class PartnerRewardsContract {

    sealed class Event : ViewEvent {
        data object Init : Event()
        /**
         * The deeplink may be null, but awardCode is always sent to analytics.
         */
        data class GoToRewards(val deeplink: String?, val awardCode: String) : Event()
    }

    data class ScreenState(
        val data: List<PartnerReward> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState

    /**
     * No effects are declared here, and the view model uses Nothing as its effect type.
     */
    sealed interface Effect : ViewSideEffect
}
