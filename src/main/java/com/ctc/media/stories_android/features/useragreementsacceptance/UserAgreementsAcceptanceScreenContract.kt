/*
 * Holds the screen's state and events: the state is one checkbox flag, false by default, and the
 * events cover toggling it, pressing accept and opening a link passed as a string.
 */
package com.ctc.media.stories_android.features.useragreementsacceptance

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

object UserAgreementsAcceptanceScreenContract {

    data class UserAgreementsAcceptanceScreenState(
        val isAgreementAcceptance: Boolean = false
    ) : ViewState


    sealed interface UserAgreementsAcceptanceScreenEvent : ViewEvent {
        data object OnCheckBoxClick : UserAgreementsAcceptanceScreenEvent
        data object OnAcceptButtonClick : UserAgreementsAcceptanceScreenEvent
        data class OnLinkClick(val link: String) : UserAgreementsAcceptanceScreenEvent
    }
}
