/*
 * Holds one text field's immutable settings and supplies preset settings for password, email and
 * code fields. The validator maps the field text to a StoriesTextFieldError, or to null when the
 * text is accepted. Callers change a field by copying the state, because every property is a val.
 */
package com.ctc.media.stories_android.core.composable.textfield

import androidx.annotation.StringRes
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.ctc.media.stories_android.R
import java.net.IDN
import java.util.regex.Pattern

data class TextFieldState(
    @StringRes val placeHolderText: Int? = null,
    val fieldText: String = "",
    val hasError: Boolean = false,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val fieldValueValidator: (String) -> StoriesTextFieldError? = { null }
) {
    companion object {
        /**
         * Empty input gives the same error as malformed input. Only ASCII letters, digits and
         * printable ASCII symbols are accepted, so a space or a non-ASCII letter fails.
         */
        val passwordFieldState = TextFieldState(
            placeHolderText = R.string.password_txt,
            visualTransformation = PasswordVisualTransformation('*'),
            fieldValueValidator = {
                if (it.isNotEmpty()) {
                    // 8-64 characters, at least one letter and one digit
                    if (!Pattern.matches("^(?=.*[a-zA-Z])(?=.*\\d)[A-Za-z\\d!-\\/:-@\\[-`{-~]{8,64}$", it))
                        StoriesTextFieldError.PasswordIncorrectError
                    else null
                } else StoriesTextFieldError.PasswordIncorrectError
            }
        )

        val emailFieldState = TextFieldState(
            placeHolderText = R.string.by_mail_txt,
            fieldValueValidator = {
                if (it.isNotEmpty()) {
                    try {
                        // The whole input is converted to ASCII first. A conversion exception is
                        // caught below and reported as a format error.
                        val domain = IDN.toASCII(it, IDN.ALLOW_UNASSIGNED)
                        if (!Pattern.matches("^[\\S]+@([\\w-]+\\.)+[\\w-]{2,50}$", domain)) {
                            StoriesTextFieldError.EmailValidationError
                        } else null
                    } catch (_: Exception) {
                        StoriesTextFieldError.EmailValidationError
                    }
                } else {
                    StoriesTextFieldError.EmailValidationError
                }
            }
        )

        /**
         * These two set no validator, so the default one always returns null.
         */
        val codeFieldState = TextFieldState(placeHolderText = R.string.enter_code_placeholder_text)
        val inviteFriendCodeFieldState = TextFieldState(placeHolderText = R.string.code_field_placeholder)
    }
}
