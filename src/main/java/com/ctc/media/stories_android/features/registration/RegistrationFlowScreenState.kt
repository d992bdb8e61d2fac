/*
 * Models each registration and login screen as an immutable state value that callers replace by
 * calling transition methods, each of which returns a new state or the same one. The sealed base
 * gives no-op defaults for text edits, button checks and agreement toggles, so any of them can be
 * called on any state, and a subclass without an override returns itself unchanged. Subclasses tag
 * themselves with a RegistrationScreen value and share errorResId or email through WithError and
 * WithEmail.
 */
package com.ctc.media.stories_android.features.registration

import com.ctc.media.stories_android.core.composable.textfield.TextFieldState

/**
 * screenType is fixed by each subclass; RegistrationScreenState and ReEntryScreenState both report
 * EnterPassword.
 */
sealed class RegistrationFlowScreenState(val screenType: RegistrationScreen) {
    open fun changeTextField(state: TextFieldState): RegistrationFlowScreenState = this
    open fun checkButtonEnabling(): RegistrationFlowScreenState = this
    open fun userAgreementsAccept(isChecked: Boolean): RegistrationFlowScreenState = this
    data class EnterAndRegistrationScreenState(
        val emailFieldState: TextFieldState = TextFieldState.emailFieldState,
        val isAgreementChecked: Boolean = false,
        val isButtonEnabled: Boolean = true,
        val hasYandexAuthMethod: Boolean = false,
        override val errorResId: Int? = null
    ) : RegistrationFlowScreenState(RegistrationScreen.EnterEmail),
        WithError {
        /**
         * Editing the email clears errorResId, so an error shown for the old text disappears on
         * the next keystroke.
         */
        override fun changeTextField(state: TextFieldState): RegistrationFlowScreenState =
            this.copy(emailFieldState = state, errorResId = null)

        override fun userAgreementsAccept(isChecked: Boolean): RegistrationFlowScreenState =
            this.copy(isAgreementChecked = isChecked)
    }


    data class EnterPasswordScreenState(
        override val email: String = "",
        val isButtonEnabled: Boolean = true,
        val passwordFieldState: TextFieldState = TextFieldState.passwordFieldState,
        override val errorResId: Int? = null
    ) : RegistrationFlowScreenState(RegistrationScreen.EnterPassword), WithError, WithEmail {
        override fun changeTextField(state: TextFieldState): RegistrationFlowScreenState =
            this.copy(passwordFieldState = state, errorResId = null)
    }

    data class RegistrationScreenState(
        val email: String = "",
        val isButtonEnabled: Boolean = false,
        val passwordFieldState: TextFieldState = TextFieldState.passwordFieldState
    ) : RegistrationFlowScreenState(RegistrationScreen.EnterPassword) {
        /**
         * The button flag is not re-evaluated here, so callers must follow an edit with
         * checkButtonEnabling to update it.
         */
        override fun changeTextField(state: TextFieldState): RegistrationFlowScreenState =
            this.copy(passwordFieldState = state)

        /**
         * Enabled only when the validator returns null and the text is non-empty; for example,
         * empty text with a null validator result still leaves the button disabled.
         */
        override fun checkButtonEnabling(): RegistrationFlowScreenState =
            this.copy(isButtonEnabled = passwordFieldState.fieldValueValidator(passwordFieldState.fieldText) == null && passwordFieldState.fieldText.isNotEmpty())
    }

    /**
     * No transitions are overridden, so all three return this instance.
     */
    data class PasswordRemainingScreenState(
        override val email: String = "",
        val isButtonEnabled: Boolean = true,
        val isEmailSent: Boolean = false
    ) : RegistrationFlowScreenState(RegistrationScreen.PasswordRecovery), WithEmail

    data class ReEntryScreenState(
        override val email: String,
        val emailFieldState: TextFieldState = TextFieldState.emailFieldState.copy(fieldText = email),
        override val errorResId: Int? = null,
        val isAgreementChecked: Boolean = false,
        val isButtonEnabled: Boolean = true,
        val hasYandexAuthMethod: Boolean = false
    ) : RegistrationFlowScreenState(RegistrationScreen.EnterPassword), WithError, WithEmail {
        override fun changeTextField(state: TextFieldState): RegistrationFlowScreenState =
            this.copy(emailFieldState = state, errorResId = null)

        override fun userAgreementsAccept(isChecked: Boolean): RegistrationFlowScreenState {
            return copy(
                isAgreementChecked = isChecked
            )
        }
    }
}
