/*
 * Offers two singleton choices, None and Text, which SurveyFormResponse.Radio takes; each toString
 * returns its bare name.
 */
package com.ctc.media.stories_android.features.surveyForm

sealed class CustomResponse {
    data object None : CustomResponse() {
        override fun toString(): String = "None"
    }

    data object Text : CustomResponse() {
        override fun toString(): String = "Text"
    }
}
