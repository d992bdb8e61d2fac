/*
 * Pairs a page's question with its answer for submission.
 */
package com.ctc.media.stories_android.features.surveyForm

data class SurveyPageSubmission(val question: String, val answer: SurveyPageAnswer)
