/*
 * Declares the events and state of the benefits screen. By default the state is not subscribed,
 * not loading and has no subscription info until the view model fills it.
 */
package com.ctc.media.stories_android.features.subscription.benefits

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class BenefitsContract {
  sealed interface Event : ViewEvent {
    data object OnClick : Event
    data object GoBack : Event
    data object Init : Event
  }

  data class State(
    val isSubscribed: Boolean = false,
    val subscriptionInfo: SubscriptionBenefitInfo? = null,
    val isLoading: Boolean = false,
  ) : ViewState
}
