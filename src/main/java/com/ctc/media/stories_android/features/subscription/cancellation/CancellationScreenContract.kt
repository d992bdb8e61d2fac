/*
 * Declares the cancellation screen's state, which has defaults of zero and empty strings, and its
 * two events: accepting, and restoring with an id.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class CancellationScreenContract {
    data class State(
        val id: Int = 0,
        val duration: String = "",
        val endAt: String = ""
    ) : ViewState

    sealed interface Event : ViewEvent {
        data object OnAcceptClick : Event
        /**
         * Carries the id of the item to restore.
         */
        data class OnRestoreClick(val id: Int) : Event
    }
}
