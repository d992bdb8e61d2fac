package com.ctc.media.stories_android.features.surveyForm

/**
 * User answer for survey question. Can be either a predefined choice or a custom input
 */
sealed class UserAnswer {
    abstract val index: Int
    abstract val value: String

    /**
     * Alias of value, shared by both answer kinds.
     */
    val text: String
        get() = value
    data class Predefined(override val index: Int, override val value: String): UserAnswer()
    data class Custom(override val index: Int, override val value: String): UserAnswer()

    /**
     * An answer is valid only when its value holds a non-whitespace character; an empty custom
     * input is rejected.
     */
    val isValid: Boolean
        get() = value.isNotBlank()
}
