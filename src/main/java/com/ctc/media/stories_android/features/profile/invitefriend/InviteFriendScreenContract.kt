/*
 * Declares the screen's state and the events the view model handles.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

object InviteFriendScreenContract {
    /**
     * Defaults to Reward(200), so before Init the screen holds a reward, not the field.
     */
    data class State(
        val screenState: InviteFriendScreenState = InviteFriendScreenState.Reward(200)
    ) : ViewState

    sealed interface Event : ViewEvent {
        data object Init: Event
        data object OnGoodClick : Event
        data object OnBackClick : Event
        /**
         * EnterCode carries the whole field state; OnAcceptCode carries only the text to submit.
         */
        data class EnterCode(val code: TextFieldState) : Event
        data class OnAcceptCode(val code: String) : Event
    }
}
