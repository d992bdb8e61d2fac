/*
 * Draws a single-line search field centred in a full-width box, with a faint hint layered over it
 * while there is no query. The field shows searchText and sends each edit upward as
 * OnSearchFieldChanged instead of keeping its own state, so the visible text only changes after
 * the caller recomposes with the new value. The focus requester lets outside code move focus to
 * this field, and the interaction source comes from the caller so it can observe the field's
 * interactions.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent.OnSearchFieldChanged
import com.ctc.media.stories_android.ui.theme.interFontFamily

internal class SearchFieldContent(
    private val searchText: String?,
    private val focusRequester: FocusRequester,
    private val onEvent: (MainScreenEvent) -> Unit,
    private val interactionSource: MutableInteractionSource,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            BasicTextField(
                value = searchText ?: "",
                onValueChange = remember(onEvent) {
                    { text -> onEvent(OnSearchFieldChanged(text)) }
                },
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = interFontFamily,
                    lineHeight = 20.sp,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                singleLine = true,
                cursorBrush = SolidColor(Color(0x80FFFFFF)),
                interactionSource = interactionSource,
                decorationBox = { innerTextField -> innerTextField() },
            )

            // Hint shown while no query has been entered
            if (searchText == null) {
                // Shown only for null: an empty string, for example after deleting every
                // character, hides it. Declared after the field in the same Box, so it draws on
                // top, at the start with 4dp padding.
                Text(
                    text = stringResource(R.string.what_find_qst),
                    modifier = Modifier.align(Alignment.CenterStart).padding(start = 4.dp),
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.15f),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = interFontFamily,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
    }
}
