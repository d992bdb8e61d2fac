package com.ctc.media.stories_android.features.surveyForm

import org.json.JSONObject

/**
 * Represents the complete submission of a survey form with all user answers
 */
data class SurveyFormSubmission(
    val answers: List<SurveyPageSubmission>
) {
    /**
     * Generates the analytics representation of the answers, keyed by page index.
     * Groups multiple answers into Map<String, String> format
     */
    fun toAnalyticsJson(): String {
        // The outer keys are the list positions as strings ("0", "1", ...), not any index stored
        // on the page.
        val answersMap = answers.mapIndexed { index, page ->
            val pageIndex = index.toString()
            val pageData = mutableMapOf<String, Any>()
            
            // Add question
            pageData["question"] = page.question
            
            // Process answer(s) based on type
            when (val answer = page.answer) {
                is SurveyPageAnswer.Single -> {
                    // Single answer
                    when (val userAnswer = answer.answer) {
                        is UserAnswer.Predefined -> {
                            // A single answer yields a one-entry map, such as {"2":"value"}, keyed by
                            // the answer's own index.
                            pageData["answers"] = mapOf(userAnswer.index.toString() to userAnswer.value)
                        }
                        is UserAnswer.Custom -> {
                            pageData["custom_answers"] = mapOf(userAnswer.index.toString() to userAnswer.value)
                        }
                    }
                }
                is SurveyPageAnswer.Multiple -> {
                    // Multiple answers - group by type
                    val predefinedAnswers = mutableMapOf<String, String>()
                    val customAnswersMap = mutableMapOf<String, String>()
                    
                    // Answers sharing an index overwrite each other, so the last one wins.
                    answer.answers.forEach { userAnswer ->
                        when (userAnswer) {
                            is UserAnswer.Predefined -> {
                                predefinedAnswers[userAnswer.index.toString()] = userAnswer.value
                            }
                            is UserAnswer.Custom -> {
                                customAnswersMap[userAnswer.index.toString()] = userAnswer.value
                            }
                        }
                    }
                    
                    // An empty group adds no key at all, so a page with no answers carries only
                    // "question".
                    if (predefinedAnswers.isNotEmpty()) {
                        pageData["answers"] = predefinedAnswers
                    }
                    if (customAnswersMap.isNotEmpty()) {
                        pageData["custom_answers"] = customAnswersMap
                    }
                }
            }
            
            // toMap keeps list order because mapIndexed keys are unique, so the rendered JSON
            // lists pages in order.
            pageIndex to pageData
        }.toMap()
        
        // Rendered as a JSON object; the nested maps become nested objects and the texts are
        // escaped.
        return JSONObject(answersMap).toString()
    }
}
