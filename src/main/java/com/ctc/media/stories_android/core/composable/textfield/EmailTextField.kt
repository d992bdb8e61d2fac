package com.ctc.media.stories_android.core.composable.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

/**
 * 이메일 텍스트 필드
 *
 * @param modifier Applies a modifier to the text field.
 * @param fieldState Encapsulates text field information (field text, field validation text, etc.).
 * @param onFieldStateChange Listener that is called when the text field state has changed.
 * @see TextFieldState
 */
@Composable
fun EmailTextField(
    modifier: Modifier = Modifier,
    fieldState: TextFieldState,
    onFieldStateChange: (TextFieldState) -> Unit
) {
    // Adds no icon or behavior of its own; all rendering and validation display come from the
    // shared component with the given state.
    StoriesTextFieldComponent(
        state = fieldState,
        onStateChange = onFieldStateChange,
        modifier = modifier
    )
}

/**
 * Remembered per composition, so the state starts from emailFieldState once and survives
 * recomposition, but not a configuration change.
 */
@Composable
fun rememberEmailTextFieldState() = remember { mutableStateOf(TextFieldState.emailFieldState) }

@Preview
@Composable
private fun EmailTextFieldPreview() {
    val fieldState = rememberEmailTextFieldState()
    StoriesAndroidTheme {
        EmailTextField(
            modifier = Modifier.fillMaxWidth(),
            fieldState = fieldState.value,
            onFieldStateChange = remember(fieldState) {{ fieldState.value = it }}
        )
    }
}
