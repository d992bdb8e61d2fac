/*
 * Turns email screen events into state changes and navigation on the PaymentEmailBone it was built
 * with. Field edits replace the field state, and back just leaves. Next checks the email with the
 * field's own validator before passing it to the bone's callback.
 */
package com.ctc.media.stories_android.features.top_up_balance

import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import pro.sollarex.bones.extensions.goBack

class PaymentEmailViewModel(
    private val screenBone: PaymentEmailBone,
) : MviViewModel<PaymentEmailContract.Event, PaymentEmailContract.ScreenState, PaymentEmailContract.Effect>() {

    override fun setInitialState(): PaymentEmailContract.ScreenState =
        PaymentEmailContract.ScreenState()

    override fun handleEvents(event: PaymentEmailContract.Event) {
        when (event) {
            is PaymentEmailContract.Event.EmailFieldChange -> {
                setState { copy(emailFieldState = event.newTextFieldState) }
            }

            PaymentEmailContract.Event.OnBackClicked -> {
                screenBone.goBack()
            }

            is PaymentEmailContract.Event.OnNextClicked -> {
                val email = event.email
                // A null result means the value is valid. Any message only marks the field as in
                // error, so the screen stays open and the callback is not called.
                val errorMessage = viewState.value.emailFieldState.fieldValueValidator(email)
                if (errorMessage != null) {
                    setState {
                        copy(
                            emailFieldState = emailFieldState.copy(
                                hasError = true
                            )
                        )
                    }
                    return
                }
                // The email is delivered before the screen is left. Leaving through OnBackClicked
                // never calls this callback.
                screenBone.onEmailCallBack(email)
                screenBone.goBack()
            }
        }
    }
}
