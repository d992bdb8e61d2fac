/*
 * Declares the inputs and state of a registration flow on the SDK's MVI types: user actions and
 * results arrive as RegistrationFlowEvent values, and RegistrationFlowState holds what the screen
 * shows.
 */
package com.ctc.media.stories_android.features.registration

import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState
import com.yandex.authsdk.YandexAuthResult

class RegistrationFlowContract {

    /**
     * Sealed, so a when over these events can be exhaustive, and adding an event makes every such
     * when handle it.
     */
    sealed interface RegistrationFlowEvent : ViewEvent {
        data object Init : RegistrationFlowEvent
        data object OnCloseClick : RegistrationFlowEvent
        data object FlowWasClosed : RegistrationFlowEvent

        data object OnBackClick : RegistrationFlowEvent
        data object OnCreateAccount : RegistrationFlowEvent
        data object OnChangeAccount : RegistrationFlowEvent
        data object OnGoToEnterPassword : RegistrationFlowEvent

        data object OnEnterButtonClick : RegistrationFlowEvent
        data object OnPasswordRemind : RegistrationFlowEvent
        data object OnNextButtonClick : RegistrationFlowEvent
        data object OnReEntryNextButtonClick : RegistrationFlowEvent
        data object OnSendPasswordButtonClick : RegistrationFlowEvent

        /**
         * Carries a whole TextFieldState value rather than a plain string.
         */
        data class FieldTextFieldChange(
            val newTextFieldState: TextFieldState
        ) : RegistrationFlowEvent

        data class UserAgreementAccept(val isChecked: Boolean) : RegistrationFlowEvent

        /**
         * Pairs a string resource id for the title with the url to open.
         */
        data class OnUserAgreementsClick(
            val titleResId: Int,
            val url: String
        ) : RegistrationFlowEvent

        data object OnSocialMediaVKClick : RegistrationFlowEvent
        data object OnSocialMediaOKClick : RegistrationFlowEvent
        data object OnSocialMediaMailClick : RegistrationFlowEvent
        data object OnSocialMediaYandexClick : RegistrationFlowEvent
        /**
         * Wraps the Yandex auth SDK result so it arrives through the same event stream as clicks.
         */
        data class HandleYandexRegistrationResult(val result: YandexAuthResult) : RegistrationFlowEvent
    }

    /**
     * screenType defaults to EnterEmail, but targetScreen has no default, so every construction
     * must supply it.
     */
    data class RegistrationFlowState(
        val screenType: RegistrationScreen = RegistrationScreen.EnterEmail,
        val targetScreen: RegistrationFlowScreenState
    ) : ViewState
}
