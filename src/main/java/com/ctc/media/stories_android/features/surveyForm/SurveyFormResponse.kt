/*
 * A page's response is either a radio list of variants, which may take custom input, or free text.
 */
package com.ctc.media.stories_android.features.surveyForm

sealed class SurveyFormResponse {
    data class Radio(val variants: List<String>, val customResponse: CustomResponse = CustomResponse.None) : SurveyFormResponse()
    data class Text(val placeholder: String? = null) : SurveyFormResponse()
}
