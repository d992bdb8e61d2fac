/*
 * Renders a single-line text input whose display goes through StringToDotTransformation, with its
 * colors and rounded border switched by the caller's error flag and by focus. The field keeps no
 * text of its own: each accepted edit goes to onStateChange as a copy of state, and the caller
 * must pass that new state back for the edit to show. Edits longer than maxLength are dropped, and
 * any accepted edit clears hasError, so the red styling lasts only until the user types again.
 */
package com.ctc.media.stories_android.core.composable.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.utils.StringToDotTransformation

@Composable
fun DotInputTextField(
    state: TextFieldState,
    onStateChange: (TextFieldState) -> Unit,
    maxLength: Int = 8,
    modifier: Modifier = Modifier,
    options: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    backgroundColor: Color = Color.Transparent
) {
    val focusRequester = remember { FocusRequester() }
    // isFocused is written only by onFocusChanged below and only feeds the border color.
    var isFocused by remember { mutableStateOf(false) }

    val textColor = if (state.hasError) StoriesTheme.colors.appRedV2 else Color.White
    // Without an error the dots are white at low alpha; with an error they are the theme red at
    // 30% alpha.
    val dotColor = if (state.hasError) StoriesTheme.colors.appRedV2.copy(0.3f) else Color(0x26FFFFFF)

    // Keyed on hasError and maxLength, the values that pick its colors and length here, so it is
    // not rebuilt on every recomposition.
    val transformation = remember(
        key1 = state.hasError,
        key2 = maxLength
    ) { StringToDotTransformation(maxLength = maxLength, textColor = textColor, placeholderColor = dotColor) }

    val focusedBorder = if (isFocused) Color(0x40FFFFFF) else Color(0x1AFFFFFF)
    // The error red takes precedence over the focus-dependent border.
    val borderColor = if (state.hasError) StoriesTheme.colors.appRedV2 else focusedBorder

    // The caller's modifier goes on the wrapping Column. The field's own chain draws the border
    // and background in the same 12dp shape before padding, so the padding sits inside the border.
    Column(modifier = modifier) {
        // The lambda is also keyed on state because it copies the current state, so each edit
        // builds on the latest fields.
        BasicTextField(
            value = state.fieldText,
            onValueChange = remember(
                key1 = maxLength,
                key2 = onStateChange,
                key3 = state
            ) {
                { newText ->
                    // Input beyond maxLength is ignored; any accepted edit clears the error
                    if (newText.length <= maxLength) {
                        // With maxLength 8, typing a ninth character gives a 9-character newText,
                        // which fails the check, so no callback fires and the field stays at 8.
                        onStateChange(
                            state.copy(
                                fieldText = newText,
                                hasError = false
                            )
                        )
                    }
                }
            },
            visualTransformation = transformation,
            singleLine = true,
            textStyle = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                letterSpacing = 4.sp
            ),
            cursorBrush = SolidColor(Color.White),
            keyboardOptions = options,
            modifier = Modifier
                .fillMaxWidth()
                .border(width = 2.dp, color = borderColor, shape = RoundedCornerShape(12.dp))
                .background(color = backgroundColor, shape = RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused = it.isFocused }
        )
    }
}
