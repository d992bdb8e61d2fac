/*
 * A password field that wraps StoriesTextFieldComponent and adds a trailing icon that switches
 * masking on and off. State is hoisted: a tap does not change the field itself but sends a copied
 * TextFieldState with a different visualTransformation through onFieldStateChange. The caller must
 * store that copy, as the preview does with rememberPasswordTextFieldState, or the icon and the
 * masking stay as they were.
 */
package com.ctc.media.stories_android.core.composable.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

/**
 * 비밀번호 텍스트 필드
 *
 * @param modifier Applies a modifier to the text field.
 * @param fieldState Encapsulates text field information (field text, field validation text, etc.).
 * @param onFieldStateChange Listener that is called when the text field state has changed.
 * @see TextFieldState
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    fieldState: TextFieldState,
    onFieldStateChange: (TextFieldState) -> Unit
) {
    StoriesTextFieldComponent(
        state = fieldState,
        onStateChange = onFieldStateChange,
        modifier = modifier,
        trailingIcon = {
            val imageRes = if (fieldState.visualTransformation is PasswordVisualTransformation) {
                // Masked text shows the unlock icon and plain text shows the lock icon, so the
                // icon stands for the state a tap will switch to.
                R.drawable.ic_password_unlock
            } else {
                R.drawable.ic_password_lock
            }

            if (!fieldState.fieldText.isNullOrEmpty()) {
                // The icon is drawn only when fieldText is neither null nor empty, so an empty
                // field offers no toggle.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    // Clickable without ripple indication
                    modifier = Modifier.composed {
                        // Inside composed, remember keeps one interaction source per icon across
                        // recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            val visualTransformation =
                                if (fieldState.visualTransformation is PasswordVisualTransformation) {
                                    VisualTransformation.None
                                } else {
                                    // Masking uses '*' rather than the default bullet character.
                                    PasswordVisualTransformation('*')
                                }
                            // copy changes only visualTransformation, so the text and validation
                            // fields carry over unchanged.
                            onFieldStateChange(fieldState.copy(visualTransformation = visualTransformation))
                        }
                    }
                )
            }
        }
    )
}

/**
 * The state is remembered only while this call stays in the composition; it is not restored after
 * configuration changes.
 */
@Composable
fun rememberPasswordTextFieldState() = remember { mutableStateOf(TextFieldState.passwordFieldState) }

@Preview
@Composable
private fun PasswordTextFieldPreview() {
    val fieldState = rememberPasswordTextFieldState()
    StoriesAndroidTheme {
        PasswordTextField(
            modifier = Modifier.fillMaxWidth(),
            fieldState = fieldState.value,
            onFieldStateChange = remember(fieldState) {{ fieldState.value = it }}
        )
    }
}
