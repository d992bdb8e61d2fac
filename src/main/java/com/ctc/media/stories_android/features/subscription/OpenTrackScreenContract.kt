/*
 * Defines the screen's MVI messages: the UI sends Init, OnItemClick carrying the tapped product,
 * or GoBack, and draws a State that holds the product list.
 */
package com.ctc.media.stories_android.features.subscription

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscribeProducts
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class OpenTrackScreenContract {
    sealed interface Event : ViewEvent {
        data object Init : Event
        data class OnItemClick(val product: SubscribeProducts) : Event
        data object GoBack : Event
    }

    data class State(
        val items: List<SubscribeProducts>,
    ) : ViewState
}
