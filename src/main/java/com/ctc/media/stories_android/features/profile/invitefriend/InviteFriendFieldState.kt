/*
 * Holds the code text field, an optional error message and a loading flag.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import com.ctc.media.stories_android.core.composable.textfield.TextFieldState

data class InviteFriendFieldState(
    val fieldState: TextFieldState = TextFieldState.inviteFriendCodeFieldState,
    val error: String? = null,
    val isLoading: Boolean = false
) {
    /**
     * Needs at least 6 characters, so "ABC12" stays disabled.
     */
    fun isButtonEnabled() = fieldState.fieldText.length >= 6

}
