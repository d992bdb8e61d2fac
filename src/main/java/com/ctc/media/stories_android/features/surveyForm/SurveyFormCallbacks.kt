/*
 * Holds a survey form's three hooks, each defaulting to an empty lambda.
 */
package com.ctc.media.stories_android.features.surveyForm

data class SurveyFormCallbacks(
    val onPageChanged: (Int) -> Unit = {},
    val onFormSubmitted: (SurveyFormSubmission) -> Unit = {},
    val onFormCancelled: (Int) -> Unit = {},
)
