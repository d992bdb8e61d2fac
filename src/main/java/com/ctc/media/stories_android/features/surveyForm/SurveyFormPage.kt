/*
 * Holds one survey page's question, response type and button titles, and decides whether an answer
 * lets the user move on.
 */
package com.ctc.media.stories_android.features.surveyForm

data class SurveyFormPage(
    val question: String,
    val required: Boolean,
    val response: SurveyFormResponse,
    val nextButtonTitle: String,
    val cancelButtonTitle: String? = null,
) {
    fun isAnswerValid(answer: SurveyPageAnswer?, customText: String): Boolean {
        // Optional pages accept anything, even a null answer; required pages need a non-null
        // answer.
        if (!required) return true
        if (answer == null) return false

        return when (response) {
            is SurveyFormResponse.Radio -> {
                val hasCustomResponse = response.customResponse is CustomResponse.Text
                (answer as? SurveyPageAnswer.Single)?.let {
                    // With a Text custom response, the last variant is the custom option: with 4
                    // variants, picking index 3 is valid only when customText is not blank.
                    if (it.answer.index == (response.variants.size - 1) && hasCustomResponse)
                        customText.isNotBlank()
                    else
                        answer.isValid
                } ?: false
            }

            is SurveyFormResponse.Text -> answer.isValid
        }
    }
}
