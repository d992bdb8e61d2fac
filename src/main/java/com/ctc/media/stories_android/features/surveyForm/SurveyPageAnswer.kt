/*
 * Holds a page's answer as one or several UserAnswers, with combined text and validity.
 */
package com.ctc.media.stories_android.features.surveyForm

sealed class SurveyPageAnswer {
	data class Single(val answer: UserAnswer) : SurveyPageAnswer()
	data class Multiple(val answers: List<UserAnswer>) : SurveyPageAnswer()

	val text: String
		get() = when (this) {
			is Single -> answer.text
			is Multiple -> answers.joinToString(" &&& ") { it.text }
		}

	val isValid: Boolean
		get() = when (this) {
			is Single -> answer.isValid
			is Multiple -> answers.isNotEmpty() && answers.all { it.isValid }
		}
}
