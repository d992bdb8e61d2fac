/*
 * Defines the events a survey form screen can receive and its states, either Loading or Content.
 * Content holds the form, the current page index, answers and custom texts keyed by page index,
 * and whether Next is enabled.
 */
package com.ctc.media.stories_android.features.surveyForm

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class SurveyFormScreenContract {

    sealed interface Event : ViewEvent {
        data object Init : Event

        data class OnRadioOptionSelected(val option: String) : Event

        data class OnCustomAnswerChanged(val text: String) : Event

        data class OnTextInputChanged(val text: String) : Event

        data object OnNextClick : Event

        data object OnBackClick : Event

        data object OnCancelClick : Event

        data class OnPageChanged(val index: Int) : Event
    }

    sealed class State : ViewState {

        data object Loading : State()

        data class Content(
            val surveyForm: SurveyForm,
            val currentPageIndex: Int = 0,
            val answers: Map<Int, SurveyPageAnswer> = emptyMap(),
            val customAnswerTexts: Map<Int, String> = emptyMap(),
            val isNextEnabled: Boolean = false
        ) : State() {
            /**
             * Throws if currentPageIndex falls outside the pages list, so the index must stay
             * within 0 until pages.size.
             */
            val currentPage: SurveyFormPage get() = surveyForm.pages[currentPageIndex]
            /**
             * With 3 pages, index 2 is last (2 >= 2); with no pages, any index counts as last.
             */
            val isLastPage: Boolean get() = currentPageIndex >= surveyForm.pages.size - 1
            /**
             * Falls back to an empty string when the current page has no stored custom text.
             */
            val customAnswerText: String get() = customAnswerTexts[currentPageIndex] ?: ""
        }
    }
}
