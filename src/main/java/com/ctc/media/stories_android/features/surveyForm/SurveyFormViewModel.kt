/*
 * Runs a multi-page survey screen. It starts in Loading, and on Init it switches to Content
 * holding the configured form. Each user event then produces a new immutable Content state through
 * copy. Answers and custom texts are kept in maps keyed by page index. Every page entry (back,
 * next or swipe) recomputes isNextEnabled for the target page with its isAnswerValid and reports
 * the index to onPageChanged. Submit, cancel and back from the first page all dismiss the screen
 * bone.
 */
package com.ctc.media.stories_android.features.surveyForm

import com.ctc.media.sdk.mvi.MviViewModel
import pro.sollarex.bones.extensions.dismiss

class SurveyFormViewModel(private val params: ViewModelParams) : MviViewModel<SurveyFormScreenContract.Event, SurveyFormScreenContract.State, Nothing>() {

	override fun setInitialState(): SurveyFormScreenContract.State = SurveyFormScreenContract.State.Loading

	override fun handleEvents(event: SurveyFormScreenContract.Event) {
		when (event) {
			is SurveyFormScreenContract.Event.Init -> setState { SurveyFormScreenContract.State.Content(params.formConfig) }
			is SurveyFormScreenContract.Event.OnBackClick -> handleBackClick()
			is SurveyFormScreenContract.Event.OnNextClick -> handleNextClick()
			is SurveyFormScreenContract.Event.OnCancelClick -> handleCancelClick()
			is SurveyFormScreenContract.Event.OnRadioOptionSelected -> handleRadioSelection(event.option)
			is SurveyFormScreenContract.Event.OnCustomAnswerChanged -> handleCustomAnswerChange(event.text)
			is SurveyFormScreenContract.Event.OnTextInputChanged -> handleTextInputChange(event.text)
			is SurveyFormScreenContract.Event.OnPageChanged -> handlePageChange(event.index)
		}
	}

	private fun handleBackClick() {
		when (val currentState = viewState.value) {
			is SurveyFormScreenContract.State.Content -> {
				if (currentState.currentPageIndex > 0) {
					val newIndex = currentState.currentPageIndex - 1
					// The answer is null for a page never answered, and it is passed to
					// isAnswerValid as is.
					val answer = currentState.answers[newIndex]
					val text = currentState.customAnswerTexts[newIndex].orEmpty()
					val isValid = currentState.surveyForm.pages[newIndex].isAnswerValid(answer, text)

					setState {
						currentState.copy(currentPageIndex = newIndex, isNextEnabled = isValid)
					}

					currentState.surveyForm.callbacks.onPageChanged(newIndex)
				} else
					params.screenBone.dismiss()
			}

			// Back pressed before the form has loaded closes the screen rather than being ignored.
			SurveyFormScreenContract.State.Loading -> params.screenBone.dismiss()
		}
	}

	private fun handleNextClick() {
		// Apart from back, every handler ignores events while the state is not Content.
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return

		if (currentState.isLastPage) {
			val allPages = currentState.surveyForm.pages
			// Unanswered pages are skipped, so three pages with answers only at 0 and 2 submit two
			// entries.
			val allAnswers = allPages.mapIndexedNotNull { index, page ->
				val userAnswer = currentState.answers[index] ?: return@mapIndexedNotNull null
				SurveyPageSubmission(question = page.question, answer = userAnswer)
			}

			val formSubmission = SurveyFormSubmission(answers = allAnswers)

			currentState.surveyForm.callbacks.onFormSubmitted(formSubmission)
			params.screenBone.dismiss()
		} else {
			// No bounds check is made here; only the isLastPage branch above keeps newIndex inside
			// pages.
			val newIndex = currentState.currentPageIndex + 1
			val answer = currentState.answers[newIndex]
			val text = currentState.customAnswerTexts[newIndex].orEmpty()
			val isValid = currentState.surveyForm.pages[newIndex].isAnswerValid(answer, text)

			setState {
				currentState.copy(currentPageIndex = newIndex, isNextEnabled = isValid)
			}

			currentState.surveyForm.callbacks.onPageChanged(newIndex)
		}
	}

	/** A swipe to another page enters it the way the back and next buttons do. */
	private fun handlePageChange(newIndex: Int) {
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return
		val text = currentState.customAnswerTexts[newIndex].orEmpty()
		val isValid = currentState.surveyForm.pages[newIndex].isAnswerValid(currentState.answers[newIndex], text)
		setState { currentState.copy(currentPageIndex = newIndex, isNextEnabled = isValid) }
		currentState.surveyForm.callbacks.onPageChanged(newIndex)
	}

	private fun handleCancelClick() {
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return
		currentState.surveyForm.callbacks.onFormCancelled(currentState.currentPageIndex)
		params.screenBone.dismiss()
	}

	private fun handleRadioSelection(option: String) {
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return
		val pageIndex = currentState.currentPageIndex
		val currentPage = currentState.currentPage
		// The cast throws if the current page is not a Radio page, so this event must come only
		// from radio pages.
		val radioResponse = currentPage.response as SurveyFormResponse.Radio
		// indexOf gives -1 if the option is not one of the variants.
		val optionIndex = radioResponse.variants.indexOf(option)
		// The last variant acts as the custom option: with variants [A, B, Other], picking Other
		// keeps the typed text, while picking A removes the page's text entry.
		val isCustom = option == radioResponse.variants.last()
		val isTextResponse = radioResponse.customResponse is CustomResponse.Text

		val newCustomText = if (isCustom) currentState.customAnswerTexts[pageIndex].orEmpty() else ""
		// The custom text is kept only while the last (custom) option stays selected
		val newCustomTexts = if (isCustom) currentState.customAnswerTexts else currentState.customAnswerTexts - pageIndex
		// Next is disabled only for a required page whose custom option is selected and whose
		// custom response is Text while the kept text is blank.
		val isValid = !currentPage.required || !isCustom || !isTextResponse || newCustomText.isNotBlank()
		val newAnswer = SurveyPageAnswer.Single(UserAnswer.Predefined(index = optionIndex, value = option))

		setState {
			currentState.copy(
					answers = currentState.answers + (pageIndex to newAnswer),
					customAnswerTexts = newCustomTexts,
					isNextEnabled = isValid
			)
		}
	}

	private fun handleCustomAnswerChange(text: String) {
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return
		val pageIndex = currentState.currentPageIndex
		val isValid = !currentState.currentPage.required || text.isNotBlank()
		val response = currentState.currentPage.response as? SurveyFormResponse.Radio
		// This is the index of the last variant, or 0 when the page is not Radio.
		val index = (response?.variants?.size ?: 1) - 1
		// Non-blank text becomes a Custom answer on the last variant. Blank text falls back to
		// selecting that variant's label, which is empty when the page is not Radio.
		val singleAnswer = if (text.isNotBlank()) UserAnswer.Custom(index, text)
		else UserAnswer.Predefined(index, response?.variants?.last().orEmpty())
		val newAnswer = SurveyPageAnswer.Single(singleAnswer)

		setState {
			// Blank text is still stored, so returning to the page restores exactly what was
			// typed.
			val newCustomTexts = currentState.customAnswerTexts + (pageIndex to text)

			currentState.copy(
					answers = currentState.answers + (pageIndex to newAnswer),
					customAnswerTexts = newCustomTexts,
					isNextEnabled = isValid
			)
		}
	}

	private fun handleTextInputChange(text: String) {
		val currentState = viewState.value as? SurveyFormScreenContract.State.Content ?: return
		val pageIndex = currentState.currentPageIndex
		val isValid = !currentState.currentPage.required || text.isNotBlank()
		// Free-text answers always use index 0 and leave customAnswerTexts unchanged.
		val newAnswer = SurveyPageAnswer.Single(UserAnswer.Custom(index = 0, value = text))

		setState {
			currentState.copy(
					answers = currentState.answers + (pageIndex to newAnswer),
					isNextEnabled = isValid
			)
		}
	}

	/**
	 * The bone is what every exit path dismisses, and formConfig becomes the Content state on
	 * Init.
	 */
	data class ViewModelParams(
			val screenBone: SurveyFormScreenBone, val formConfig: SurveyForm,
	)
}
