/*
 * Defines a survey as a title, an ordered list of pages and a callbacks holder. The companion
 * factory builds the three-page unsubscribe survey, reading every visible string from a
 * ResourceProvider. Callers pass their own SurveyFormCallbacks to receive page changes,
 * submissions and cancellations. Otherwise the defaults, which do nothing, apply.
 */
package com.ctc.media.stories_android.features.surveyForm

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.utils.ResourceProvider

data class SurveyForm(
    val title: String,
    val pages: List<SurveyFormPage>,
    val callbacks: SurveyFormCallbacks = SurveyFormCallbacks(),
) {
    companion object {
        /**
         * Pages 1 and 2 are radio questions, and page 3 is a text answer. Page 1 passes no fifth
         * string, so it uses SurveyFormPage's default there, while pages 2 and 3 pass a
         * cancel-button label.
         */
        fun createUnsubscribeSurvey(
            resources: ResourceProvider,
            callbacks: SurveyFormCallbacks = SurveyFormCallbacks(),
        ) = SurveyForm(
            title = resources.getString(R.string.balance_subscribe_title),
            pages = listOf(
                SurveyFormPage(
                    resources.getString(R.string.survey_unsubscribe_page1_question),
                    true,
                    SurveyFormResponse.Radio(
                        resources.getStringArray(R.array.survey_unsubscribe_page1_variants).toList(),
                        CustomResponse.Text,
                    ),
                    resources.getString(R.string.survey_unsubscribe_page1_next_button),
                ),
                SurveyFormPage(
                    resources.getString(R.string.survey_unsubscribe_page2_question),
                    true,
                    SurveyFormResponse.Radio(
                        resources.getStringArray(R.array.survey_unsubscribe_page2_variants).toList(),
                        CustomResponse.None,
                    ),
                    resources.getString(R.string.survey_unsubscribe_page2_next_button),
                    resources.getString(R.string.survey_unsubscribe_page2_cancel_button),
                ),
                SurveyFormPage(
                    resources.getString(R.string.survey_unsubscribe_page3_question),
                    false,
                    SurveyFormResponse.Text(),
                    resources.getString(R.string.survey_unsubscribe_page3_next_button),
                    resources.getString(R.string.survey_unsubscribe_page3_cancel_button),
                ),
            ),
            callbacks = callbacks,
        )
    }
}
