/*
 * Draws two outlined text fields that keep no state of their own. Each reads a TextFieldState and
 * reports every edit through onStateChange as a copy with the new text and hasError cleared. The
 * caller must store that copy and pass it back, or the typed text never appears. The code-entry
 * field also runs the state's validator on the current text and shows any error message below the
 * input. The two previews keep the state in a MutableState and write each reported copy back into
 * it.
 */
package com.ctc.media.stories_android.core.composable.textfield

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun StoriesTextFieldComponent(
    state: TextFieldState,
    onStateChange: (TextFieldState) -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = StoriesTheme.typography.t1.copy(textAlign = textAlign)
        .plus(other = TextStyle(color = StoriesTheme.colors.white)),
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Only the unfocused state gets a translucent black fill. When focused, the container is
    // transparent and only the border changes shade.
    val colorScheme = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = StoriesTheme.colors.black.copy(alpha = 0.15f),
        focusedBorderColor = StoriesTheme.colors.white25,
        unfocusedBorderColor = StoriesTheme.colors.white10,
        errorBorderColor = StoriesTheme.colors.appRed,
        cursorColor = StoriesTheme.colors.white,
        errorSupportingTextColor = StoriesTheme.colors.appRed
    )
    // When hasError is set, this turns the typed text red.
    val baseTextStyle =
        if (state.hasError) TextStyle(StoriesTheme.colors.appRedV2) else TextStyle(
            color = StoriesTheme.colors.white
        )
    Column(modifier = modifier) {
        // Any edit clears hasError, so the red styling stays only until the user types again.
        // Example: state ("abc", hasError=true) plus a typed "d" reports ("abcd", hasError=false).
        OutlinedTextField(
            value = state.fieldText,
            onValueChange = { updatedFieldText: String ->
                onStateChange(
                    state.copy(
                        fieldText = updatedFieldText,
                        hasError = false
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            isError = state.hasError,
            textStyle = StoriesTheme.typography.textField.copy(textAlign = textAlign).plus(baseTextStyle),
            placeholder = {
                state.placeHolderText?.let { placeHolderId ->
                    Text(
                        text = stringResource(placeHolderId),
                        style = StoriesTheme.typography.textField,
                        color = StoriesTheme.colors.textSecondary
                    )
                }
            },
            visualTransformation = state.visualTransformation,
            trailingIcon = trailingIcon,
            shape = RoundedCornerShape(12.dp),
            colors = colorScheme,
        )
    }
}

@Composable
fun EnterCodeTextFieldComponent(
    modifier: Modifier = Modifier,
    state: TextFieldState,
    onStateChange: (TextFieldState) -> Unit,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Unlike the general field, the unfocused state has no border, only a white10 fill.
    val colorScheme = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = StoriesTheme.colors.white10,
        focusedBorderColor = StoriesTheme.colors.white25,
        unfocusedBorderColor = Color.Transparent,
        errorBorderColor = StoriesTheme.colors.appRed,
        cursorColor = StoriesTheme.colors.white,
        errorSupportingTextColor = StoriesTheme.colors.appRed
    )

    Column(modifier = modifier) {
        // The edit callback is the same as in StoriesTextFieldComponent, and the error border
        // again follows hasError. Here the text is single-line and centred with 8sp letter
        // spacing, so characters sit spread apart.
        OutlinedTextField(
            value = state.fieldText,
            onValueChange = { updatedFieldText: String ->
                onStateChange(
                    state.copy(
                        fieldText = updatedFieldText,
                        hasError = false
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusable(enabled = false),
            isError = state.hasError,
            textStyle = StoriesTheme.typography.enterCodePlaceholder.copy(
                letterSpacing = 8.sp,
                textAlign = TextAlign.Center
            )
                .plus(other = TextStyle(color = StoriesTheme.colors.white)),
            placeholder = {
                state.placeHolderText?.let { placeHolderId ->
                    Text(
                        text = stringResource(placeHolderId),
                        style = StoriesTheme.typography.enterCodePlaceholder,
                        color = StoriesTheme.colors.textSecondary,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            },
            visualTransformation = state.visualTransformation,
            trailingIcon = trailingIcon,
            shape = RoundedCornerShape(8.dp),
            colors = colorScheme,
            singleLine = true
        )

        // Separates the input from the error line below it.
        Spacer(modifier = Modifier.height(8.dp))

        // The 16dp minimum height keeps this area at least that tall whether or not a message is
        // shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The validator runs on every recomposition against the current text, separately from
            // hasError. A message appears only when it returns a result whose errorMessageResId is
            // not null, so the red border and this message can differ.
            state.fieldValueValidator(state.fieldText)?.errorMessageResId?.let {
                Text(
                    text = stringResource(it),
                    style = StoriesTheme.typography.t2,
                    color = StoriesTheme.colors.appRed
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun StoriesTextFieldComponentPreview() {
    // The password state holder is created outside the theme block. Previews then change it
    // through .value, while `by` reads its current value.
    val stateDelegate = rememberPasswordTextFieldState()
    StoriesAndroidTheme() {
        val state by stateDelegate
        StoriesTextFieldComponent(
            state = state,
            onStateChange = { stateDelegate.value = it }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun EnterCodeTextFieldComponentPreview() {
    // remember keeps the same MutableState across recompositions, so edits are not lost by
    // starting again from codeFieldState.
    val stateDelegate = remember {
        mutableStateOf(TextFieldState.codeFieldState)
    }
    StoriesAndroidTheme() {
        val state by stateDelegate
        // The validator message below the field comes from codeFieldState's fieldValueValidator on
        // each recomposition.
        EnterCodeTextFieldComponent(
            state = state,
            onStateChange = { stateDelegate.value = it }
        )
    }
}
