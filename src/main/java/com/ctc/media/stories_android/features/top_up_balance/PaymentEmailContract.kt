/*
 * Defines the email screen's MVI state, the user events its view model handles, and an effect type
 * that has no members.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class PaymentEmailContract {

    data class ScreenState(
        val emailFieldState: TextFieldState = TextFieldState.emailFieldState,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : ViewState {

        val isButtonEnabled: Boolean
            get() = emailFieldState.fieldText.length >= 6
    }

    sealed interface Event : ViewEvent {
        data object OnBackClicked : Event
        data class EmailFieldChange(val newTextFieldState: TextFieldState) : Event
        data class OnNextClicked(val email: String) : Event
    }

    sealed interface Effect : ViewSideEffect
}
