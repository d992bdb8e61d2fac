/*
 * Defines the fixed set of text-field errors, each carrying the string resource for its message.
 */
package com.ctc.media.stories_android.core.composable.textfield

import com.ctc.media.stories_android.R

sealed class StoriesTextFieldError(val errorMessageResId: Int) {
    data object PasswordIncorrectError: StoriesTextFieldError(R.string.password_invalid_txt)
    data object EmailValidationError: StoriesTextFieldError(R.string.invalid_format_text)
    data object PlainError: StoriesTextFieldError(R.string.plain_error_text)
}
