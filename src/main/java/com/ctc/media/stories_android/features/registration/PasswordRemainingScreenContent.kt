/*
 * Renders the password-recovery screen in one of two modes chosen by state.isEmailSent. Before the
 * email is sent it shows a back icon, a prompt, the email and a send button. After that, it shows
 * a close icon, a confirmation and a button leading to password entry. Every tap leaves through
 * the single onEvent callback, so the caller owns all state changes. The only thing kept across
 * recompositions is the remembered button handler.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent.OnBackClick
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent.OnCloseClick
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent.OnGoToEnterPassword
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent.OnSendPasswordButtonClick
import com.ctc.media.stories_android.features.registration.RegistrationFlowScreenState.PasswordRemainingScreenState
import com.ctc.media.stories_android.features.registration.composables.RegistrationButton
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily

/**
 * Stateless: the mode, the email text and the button's enabled flag all come from state, and each
 * tap is reported as one RegistrationFlowEvent.
 */
@Composable
fun PasswordRemainingScreenContent(
    modifier: Modifier = Modifier,
    state: PasswordRemainingScreenState,
    onEvent: (RegistrationFlowEvent) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only one icon is shown at a time. The back icon sits top-left through the Box's TopStart
        // alignment, and the close icon overrides this with align(TopEnd). The clickable modifier
        // comes before padding, so the tap area covers the padding too: 16 + 24 + 16 = 56dp square
        // around a 24dp icon.
        if (!state.isEmailSent) {
            Image(
                painter = painterResource(id = R.drawable.ic_back_v2),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable { onEvent(OnBackClick) }
                    .padding(16.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(StoriesTheme.colors.white25)
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_close_grey),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .noRippleClickable { onEvent(OnCloseClick) }
                    .padding(16.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(StoriesTheme.colors.white50)
            )
        }

        Column(
            modifier = modifier.padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // heightIn sets a 40dp minimum, so the title row keeps at least that height whichever
            // of the two titles is shown, and can still grow if the text wraps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(40.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(
                        id = if (!state.isEmailSent) R.string.password_remaining_txt
                        else R.string.password_email_sent_txt
                    ),
                    color = StoriesTheme.colors.textPrimary,
                    style = TextStyle(
                        fontFamily = interFontFamily,
                        fontWeight = FontWeight.W700,
                        fontSize = 18.sp,
                        lineHeight = 24.sp
                    ),
                )
            }

            VSpacer(16)

            // Centre-aligned because this text can wrap to several lines, unlike the single-line
            // title above.
            Text(
                text = stringResource(
                    id = if (!state.isEmailSent) R.string.pwd_remaining_desc
                    else R.string.pwd_email_sent_desc
                ),
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = interFontFamily,
                    fontWeight = FontWeight.W500,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            )

            VSpacer(24)

            // Minimum 48dp height. The 24dp horizontal text padding matches the button's 24dp side
            // padding below, so the email lines up with the button edges.
            Box(modifier = Modifier.heightIn(48.dp), contentAlignment = Alignment.CenterStart) {
                Text(
                    text = state.email,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = StoriesTheme.colors.textSecondaryV2,
                    style = StoriesTheme.typography.t1
                )
            }

            VSpacer(24)

            // The label is chosen by the same isEmailSent flag as the click handler, so the text
            // and the emitted event always agree. Kotlin's uppercase() is locale-invariant.
            val btnText = stringResource(
                id = if (!state.isEmailSent) R.string.send_txt
                else R.string.login_with_new_pwd_txt
            ).uppercase()

            // Keyed on state and onEvent, so the lambda is rebuilt whenever either changes and
            // always reads the current isEmailSent. Without the state key, a cached handler could
            // keep sending OnSendPasswordButtonClick after the screen has switched to the sent
            // mode.
            val onButtonClick = remember(state, onEvent) {
                {
                    if (!state.isEmailSent) {
                        onEvent(OnSendPasswordButtonClick)
                    } else {
                        onEvent(OnGoToEnterPassword)
                    }
                }
            }

            // The button's enabled flag comes straight from state.isButtonEnabled. It is
            // independent of isEmailSent, so the caller must set it for each mode.
            RegistrationButton(
                buttonText = btnText,
                onClick = onButtonClick,
                isEnabled = state.isButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
        }
    }
}

/**
 * Previews the email-sent variant inside the app theme. Fields not passed to
 * PasswordRemainingScreenState take that class's defaults.
 */
@Preview
@Composable
private fun PasswordRemainingScreenContentPreview() {
    StoriesAndroidTheme {
        // The trailing empty lambda is onEvent, so taps in the preview do nothing.
        PasswordRemainingScreenContent(
            state = PasswordRemainingScreenState(
                email = "lorem_ipsum_email@mail.example",
                isEmailSent = true
            )
        ) {}
    }
}
