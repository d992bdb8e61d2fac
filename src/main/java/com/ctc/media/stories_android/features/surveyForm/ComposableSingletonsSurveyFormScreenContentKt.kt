/*
 * Renders SurveyFormScreenContent with a fixed one-page form held in the Content state, so the
 * screen can be drawn without a view model or resources. The single page passes true as its flag
 * and offers a radio list whose custom answer is CustomResponse.Text. The Content state receives 0
 * as its second argument, and onEvent drops every event, so interacting with the sample changes
 * nothing.
 */
package com.ctc.media.stories_android.features.surveyForm

import androidx.compose.runtime.Composable

// Sample content: the first page of the unsubscribe survey
internal val surveyFormScreenContentSample: @Composable () -> Unit = @Composable {
    // SurveyForm is built with only a title and pages, so its callbacks are the
    // SurveyFormCallbacks defaults, which are all empty lambdas, and nothing leaves the sample.
    SurveyFormScreenContent(
        state = SurveyFormScreenContract.State.Content(
            SurveyForm(
                "\u041f\u043e\u0434\u043f\u0438\u0441\u043a\u0430",
                listOf(
                    SurveyFormPage(
                        "\u0420\u0430\u0441\u0441\u043a\u0430\u0436\u0438\u0442\u0435, \u043f\u043e\u0447\u0435\u043c\u0443 \u0432\u044b \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0443?",
                        true,
                        SurveyFormResponse.Radio(
                            listOf(
                                "\u042f \u043d\u0435 \u043f\u043e\u043b\u044c\u0437\u0443\u044e\u0441\u044c \u0441\u0435\u0440\u0432\u0438\u0441\u043e\u043c",
                                "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u043e\u0440\u043e\u0433\u043e",
                                "\u041d\u0435 \u043d\u0430\u0448\u0451\u043b \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u043d\u044b\u0445 \u0441\u0435\u0440\u0438\u0430\u043b\u043e\u0432",
                                "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u0440\u0435\u043a\u043b\u0430\u043c\u044b",
                                "\u041d\u0430\u0448\u0451\u043b \u0434\u0440\u0443\u0433\u043e\u0439 \u0441\u0435\u0440\u0432\u0438\u0441",
                                "\u041f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u043c",
                                "\u0414\u0440\u0443\u0433\u043e\u0435",
                            ),
                            CustomResponse.Text,
                        ),
                        "\u0414\u0430\u043b\u0435\u0435",
                    ),
                ),
            ),
            0,
        ),
        onEvent = {},
    )
}
