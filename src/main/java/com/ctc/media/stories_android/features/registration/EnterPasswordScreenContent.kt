/*
 * Renders the password step of registration: a title, the email entered earlier, a password field,
 * an enter button, a remind-password link and a back icon. The screen keeps no state of its own.
 * Everything shown comes from EnterPasswordScreenState, and every user action goes up through
 * onEvent as a RegistrationFlowEvent. The content column scrolls and gets extra bottom padding
 * from the keyboard, so its lower controls can be scrolled into view above the on-screen keyboard.
 * A preview shows the screen inside the app theme with sample state.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.keyboardAsState
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.composable.textfield.PasswordTextField
import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.features.registration.RegistrationFlowScreenState.EnterPasswordScreenState
import com.ctc.media.stories_android.features.registration.composables.RegistrationButton
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.ui.theme.setPercentageLetterSpacing

/**
 * Shows whatever state it is given. Typing only emits FieldTextFieldChange with the new
 * TextFieldState. The caller must pass the updated state back in, or the field will not show the
 * typed text.
 */
@Composable
fun EnterPasswordScreenContent(
    state: EnterPasswordScreenState,
    onEvent: (RegistrationFlowEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read through a property delegate, so the column's bottom padding follows the keyboard's
    // current imePadding value.
    val keyboard by keyboardAsState()
    // The back icon is placed in this Box after the column, so it overlays the column at the
    // top-start corner instead of taking up a row in it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {

        // verticalScroll comes before padding, so the padding scrolls with the content. The extra
        // bottom padding from imePadding lengthens the scrollable area by the keyboard height,
        // letting the button and link be scrolled above the keyboard.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 32.dp)
                .padding(bottom = keyboard.imePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With heightIn, the title row is at least 40dp tall and can grow if the text wraps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.entrance_txt),
                    color = StoriesTheme.colors.textPrimary,
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = interFontFamily,
                        lineHeight = 24.sp
                    ),
                )
            }
            VSpacer(16.dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp), contentAlignment = Alignment.Center
            ) {
                // The email is shown as plain text from state with no editing control. Letter
                // spacing is set through setPercentageLetterSpacing(2) on top of the text style.
                Text(
                    text = state.email,
                    color = StoriesTheme.colors.textSecondary,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = interFontFamily,
                        lineHeight = 20.sp
                    ).setPercentageLetterSpacing(2),
                )

            }
            VSpacer(16)
            // The field shows passwordFieldState and reports each edit as FieldTextFieldChange.
            PasswordTextField(
                modifier = Modifier.padding(horizontal = 24.dp),
                fieldState = state.passwordFieldState,
                onFieldStateChange = { onEvent(RegistrationFlowEvent.FieldTextFieldChange(newTextFieldState = it)) }
            )

            VSpacer(16)
            // This screen never computes whether the button is enabled; it takes the value from
            // state.isButtonEnabled. A click sends OnEnterButtonClick.
            RegistrationButton(
                buttonText = stringResource(R.string.enter_txt),
                onClick = { onEvent(RegistrationFlowEvent.OnEnterButtonClick) },
                isEnabled = state.isButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
            VSpacer(16)
            // remind password
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .noRippleClickable { onEvent(RegistrationFlowEvent.OnPasswordRemind) },
                contentAlignment = Alignment.Center
            ) {
                // The whole row, at least 48dp tall, is the click target for OnPasswordRemind. The
                // label is uppercased at runtime from the string resource.
                Text(
                    text = stringResource(R.string.remind_password_txt).uppercase(),
                    color = StoriesTheme.colors.textPrimary,
                    style = StoriesTheme.typography.b2,
                )
            }
        }

        // Padding comes before size, so the 24dp icon is inset 16dp from the top-start corner. A
        // tap sends OnBackClick.
        Image(
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp)
                .align(Alignment.TopStart)
                .noRippleClickable { onEvent(RegistrationFlowEvent.OnBackClick) },
            painter = painterResource(R.drawable.ic_back_v2),
            contentDescription = null,
        )

    }
}

/**
 * The preview uses a fixed email and the password text "test", so the field renders filled.
 * onEvent is empty, so taps do nothing.
 */
@Preview
@Composable
private fun EnterScreenContentPreview() {
    // The screen reads colors and typography from StoriesTheme, so the preview wraps it in
    // StoriesAndroidTheme on a full-size surfaceCard background.
    StoriesAndroidTheme(
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = StoriesTheme.colors.surfaceCard)
            ) {
                EnterPasswordScreenContent(
                    state = EnterPasswordScreenState(
                        email = "user@mail.example",
                        passwordFieldState = TextFieldState(fieldText = "test")
                    ),
                    onEvent = { },
                )
            }
        })
}
