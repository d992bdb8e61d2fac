/*
 * Renders the survey form screen from a SurveyFormScreenContract.State and reports each user
 * action back through a single onEvent callback, keeping no answers of its own. A Loading state
 * shows a centred spinner. A Content state shows a toolbar and a horizontal pager with one page
 * per survey page, each made of a gradient question header with page dots and a card holding
 * either radio options or a free-text field. Page position is kept in step both ways:
 * state.currentPageIndex moves the pager, and user swipes come back as OnPageChanged. Text fields
 * show only what the state supplies.
 */
package com.ctc.media.stories_android.features.surveyForm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.ui.components.StoriesRadioButton
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun SurveyFormScreenContent(
    modifier: Modifier = Modifier,
    state: SurveyFormScreenContract.State,
    onEvent: (SurveyFormScreenContract.Event) -> Unit
) {
    // The key is a constant, so Init is sent once when this composable enters composition and not
    // on recompositions; it is sent again only if the screen leaves composition and comes back.
    LaunchedEffect("key1") {
        onEvent(SurveyFormScreenContract.Event.Init)
    }

    // The Box stacks its children, so the 160dp background image is drawn first at the top and the
    // Column is laid over it.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(StoriesTheme.colors.surface)
            .fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_pattern),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
        )

        // statusBarsPadding keeps the toolbar below the status bar, and imePadding shrinks the
        // usable area while the keyboard is open so the fields stay reachable.
        Column (
            modifier = Modifier
                .statusBarsPadding()
                .imePadding()
            ,
        ) {

            when (state) {
                is SurveyFormScreenContract.State.Content -> {
                    // initialPage is read only when the pager state is first created; later
                    // changes to currentPageIndex move the pager through the effect below.
                    val pagerState = rememberPagerState(
                        initialPage = state.currentPageIndex,
                        pageCount = { state.surveyForm.pages.size },
                    )

                    // The toolbar only reports the back tap; what it does is decided by whoever
                    // handles OnBackClick.
                    StoriesToolbarV2(
                        text = state.surveyForm.title,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                        ),
                        onBackClick = {
                            onEvent(SurveyFormScreenContract.Event.OnBackClick)
                        }
                    )

                    VSpacer(height = 36.dp)

                    // The content lambda receives the page index as it, and the pager composes
                    // pages lazily, so adjacent pages can be composed while a swipe is in
                    // progress.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // Reports swipes to another page
                        LaunchedEffect(state.currentPageIndex) {
                            // The pager follows the page that the next and back buttons choose.
                            pagerState.animateScrollToPage(state.currentPageIndex)
                            // Collection starts only after the animated scroll finishes, and the
                            // filter drops the page the state already holds, so the scroll the
                            // effect itself performs is not echoed back as OnPageChanged. When
                            // currentPageIndex changes, the effect restarts and cancels this
                            // collection, so the filter always compares against the latest index.
                            snapshotFlow { pagerState.currentPage }
                                .distinctUntilChanged()
                                .filter { it != state.currentPageIndex  }
                                .collect { newIndex ->
                                    onEvent(SurveyFormScreenContract.Event.OnPageChanged(newIndex))
                                }
                        }

                        Column (
                            modifier = Modifier
                        ) {
                            // The dots follow pagerState.currentPage rather than this page's
                            // index, so every visible header shows the same highlighted dot, which
                            // switches as soon as the pager's current page changes during a swipe.
                            QuestionHeader(
                                question = state.surveyForm.pages[it].question,
                                pageCount = state.surveyForm.pages.size,
                                currentPage = pagerState.currentPage
                            )

                            // The negative offset moves the card up 50dp over the header's 70dp
                            // bottom spacer so the two overlap; offset only shifts drawing, so the
                            // space the card takes in layout is unchanged. Padding is applied
                            // before verticalScroll, so the content scrolls inside a fixed 32dp
                            // inset.
                            Column (
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .offset(y = (-50).dp)
                                    .clip(RoundedCornerShape(32.dp))
                                    .background(color = Color(0xFF16171D))
                                    .border(
                                        1.dp,
                                        color = Color(0x0DE0F4FF),
                                        shape = RoundedCornerShape(32.dp)
                                    )
                                    .padding(32.dp)
                                    .verticalScroll(rememberScrollState())
                                    .imePadding()
                            ) {
                                // The response and answer come from the pager's page argument, so
                                // an adjacent page shown mid-swipe renders its own controls under
                                // its own question.
                                when (val response = state.surveyForm.pages[it].response) {
                                    is SurveyFormResponse.Radio -> {
                                        // Inside the callbacks below, it is the lambda's own
                                        // parameter, the chosen option or typed text, not the page
                                        // index. The state holds one customAnswerText, so only the
                                        // current page shows it and neighbouring pages get an
                                        // empty field.
                                        RadioOptionsContent(
                                            options = response.variants,
                                            customResponse = response.customResponse,
                                            answer = state.answers[it],
                                            customAnswerText = if (it == state.currentPageIndex) state.customAnswerText else "",
                                            onOptionSelected = { onEvent(SurveyFormScreenContract.Event.OnRadioOptionSelected(it)) },
                                            onCustomAnswerChanged = { onEvent(SurveyFormScreenContract.Event.OnCustomAnswerChanged(it)) }
                                        )
                                    }

                                    is SurveyFormResponse.Text -> {
                                        // The field is controlled: each keystroke is sent as
                                        // OnTextInputChanged, and the shown text is whatever the
                                        // page's Single answer holds afterwards, or empty when
                                        // there is no Single answer.
                                        TextInputContent(
                                            placeholder = response.placeholder,
                                            value = (state.answers[it] as? SurveyPageAnswer.Single)?.answer?.value
                                                ?: "",
                                            onValueChange = {
                                                onEvent(
                                                    SurveyFormScreenContract.Event.OnTextInputChanged(
                                                        it
                                                    )
                                                )
                                            }
                                        )
                                    }
                                }

                                VSpacer(16.dp)

                                // Buttons appear only on the page matching state.currentPageIndex,
                                // because FormActionButtons reads the current page from the state
                                // rather than from this pager page.
                                if (it == state.currentPageIndex) {
                                    FormActionButtons(
                                        state = state,
                                        onEvent = onEvent
                                    )
                                }
                            }
                        }
                    }
                }

                // The spinner's Box fills the Column's remaining space, so the indicator is
                // centred below the status bar inset.
                SurveyFormScreenContract.State.Loading -> {
                    Box (
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        ProgressIndicator(
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a top-rounded gradient header with the upper-cased question and the page dots; the 70dp
 * bottom spacer leaves room for the answer card, which is shifted up to overlap it.
 */
@Composable
private fun QuestionHeader(
    question: String,
    pageCount: Int,
    currentPage: Int
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFD6F1FF),
                        Color(0xFF99DBFF)
                    )
                )
            )
    ) {
        VSpacer(height = 10.dp)
        Text(
            text = question.uppercase(),
            style = StoriesTheme.typography.headers_h1,
            color = StoriesTheme.colors.subscriptionText,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(14.dp)
        )
        VSpacer(height = 2.dp)
        PageIndicator(count = pageCount, current = currentPage)
        VSpacer(height = 70.dp)
    }
}

/**
 * Draws one 8dp circle per page, spaced 8dp apart with no gap after the last, and highlights the
 * one whose index equals current. For example, count 3 and current 1 gives dim, bright, dim with
 * two spacers; a count of 0 gives an empty row, and a current outside 0 until count leaves every
 * dot dim.
 */
@Composable
private fun PageIndicator(
    count: Int,
    current: Int
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
    ) {
        for (i in 0 until count) {
            val color = if (i == current) {
                StoriesTheme.colors.textPrimary
            } else {
                StoriesTheme.colors.textSecondary.copy(alpha = 0.3f)
            }
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(color, CircleShape)
            )
            if (i < count - 1) Spacer(Modifier.width(8.dp))
        }
    }
}

@Composable
private fun RadioOptionsContent(
    options: List<String>,
    customResponse: CustomResponse,
    answer: SurveyPageAnswer?,
    customAnswerText: String,
    onOptionSelected: (String) -> Unit,
    onCustomAnswerChanged: (String) -> Unit
) {
    // Any answer that is not Single, including null, leaves singleAnswer null, so no option is
    // marked.
    val singleAnswer = (answer as? SurveyPageAnswer.Single)?.answer
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // A predefined answer marks options by text equality, so two variants with the same text
        // would both show as selected. A custom answer always marks the last option, which is the
        // one the custom text field selects below.
        options.forEachIndexed { index, option ->
            val isSelected = when (singleAnswer) {
                is UserAnswer.Predefined -> singleAnswer.value == option
                is UserAnswer.Custom -> index == options.lastIndex
                null -> false
            }
            RadioOptionItem(
                option = option,
                isSelected = isSelected,
                onClick = { onOptionSelected(option) }
            )
            if (index != options.lastIndex) VSpacer(height = 16.dp)
        }
        // The free-text field is shown only for a CustomResponse.Text; other custom response kinds
        // show options alone.
        if (customResponse is CustomResponse.Text) {
            VSpacer(height = 16.dp)
            OutlinedTextField(
                value = customAnswerText,
                onValueChange = onCustomAnswerChanged,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = StoriesTheme.colors.textPrimary,
                    unfocusedTextColor = StoriesTheme.colors.textSecondaryV2,
                    focusedBorderColor = StoriesTheme.colors.white25,
                    unfocusedBorderColor = StoriesTheme.colors.white10
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Focusing the custom field selects the last option, so typing a
                            // custom answer switches the radio selection to it. This fires each
                            // time focus is gained, not when it is lost.
                            onOptionSelected(options.last())
                        }
                    }
            )
        }
    }
}

/**
 * The whole row is clickable without a ripple, since indication is null, and the radio button gets
 * the same onClick, so tapping either reports the option once per tap.
 */
@Composable
private fun RadioOptionItem(
    option: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        StoriesRadioButton(
            selected = isSelected,
            onClick = onClick
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = option,
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.body_t1,
        )
    }
}

/**
 * A null placeholder passes no placeholder slot. The field has a fixed height of 128dp, and the
 * horizontal padding is applied after fillMaxWidth, so the field is inset 16dp on each side within
 * the card.
 */
@Composable
private fun TextInputContent(
    placeholder: String?,
    value: String,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder?.let { { Text(it, color = StoriesTheme.colors.textPrimary) } },
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = StoriesTheme.colors.textPrimary,
            unfocusedTextColor = StoriesTheme.colors.textSecondaryV2,
            focusedBorderColor = StoriesTheme.colors.white25,
            unfocusedBorderColor = StoriesTheme.colors.white10
        ),
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp)
            .padding(horizontal = 16.dp)
    )
}

/**
 * Shows the current page's next button, upper-cased and enabled only while state.isNextEnabled is
 * true, and a cancel button only when the page defines a cancel title.
 */
@Composable
private fun FormActionButtons(
    state: SurveyFormScreenContract.State.Content,
    onEvent: (SurveyFormScreenContract.Event) -> Unit
) {
    val currentPage = state.currentPage
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        AppTextButton(
            buttonText = currentPage.nextButtonTitle.uppercase(),
            onClick = { onEvent(SurveyFormScreenContract.Event.OnNextClick) },
            enabled = state.isNextEnabled
        )
        currentPage.cancelButtonTitle?.let {
            VSpacer(height = 16.dp)
            AppTextButton(
                buttonText = it.uppercase(),
                onClick = { onEvent(SurveyFormScreenContract.Event.OnCancelClick) },
            )
        }
    }
}

/**
 * Previews the Loading state inside the app theme; onEvent ignores every event, so the Init sent
 * on entry has no effect here.
 */
@Preview
@Composable
private fun SurveyFirstPagePreview() {
    StoriesAndroidTheme {
        SurveyFormScreenContent(
            state = SurveyFormScreenContract.State.Loading,
            onEvent = {}
        )
    }
}
