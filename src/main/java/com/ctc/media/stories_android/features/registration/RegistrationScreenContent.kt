/*
 * Renders the registration step as a stateless composable. It reads the email, the password field
 * state and the button's enabled flag from RegistrationScreenState, and sends each click and field
 * edit upward through onEvent as a RegistrationFlowEvent. A fixed top bar and title sit above a
 * scrollable form. The form's bottom padding follows the on-screen keyboard, so its lower parts
 * can still be scrolled into view while typing. A preview renders the screen with only an email
 * supplied.
 */
package com.ctc.media.stories_android.features.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.keyboardAsState
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.composable.textfield.PasswordTextField
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.features.registration.RegistrationFlowScreenState.RegistrationScreenState
import com.ctc.media.stories_android.features.registration.composables.RegistrationButton
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/*
* Registration screen UI
* */
@Composable
fun RegistrationScreenContent(
    state: RegistrationScreenState,
    onEvent: (RegistrationFlowEvent) -> Unit,
    modifier: Modifier = Modifier
) {

    // Read through a property delegate, so each change in keyboard state recomposes this function
    // and updates the form's bottom padding below.
    val keyboardState by keyboardAsState()
    Column(modifier) {

        VSpacer(height = 16)

        /*Top bar*/
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // Back and close are separate events, so the flow can treat stepping back differently
            // from leaving the whole flow.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = StoriesTheme.colors.white75,
                modifier = Modifier.noRippleClickable { onEvent(RegistrationFlowEvent.OnBackClick) }
            )

            Icon(
                painter = painterResource(R.drawable.ic_close_white),
                contentDescription = null,
                tint = StoriesTheme.colors.white75,
                modifier = Modifier.noRippleClickable { onEvent(RegistrationFlowEvent.OnCloseClick) }
            )
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = stringResource(R.string.registration_txt),
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.h1,
            textAlign = TextAlign.Center
        )

        VSpacer(height = 16)

        // Modifier order matters here. The keyboard padding comes before verticalScroll, so it
        // shrinks the scroll viewport rather than the content, and the scroll range still reaches
        // the last item. The horizontal padding comes after verticalScroll, so it is applied
        // inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = keyboardState.imePadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {

            // The minimum height keeps this row's space in the layout even when state.email is
            // empty and the text has no height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp)
                    .heightIn(min = 20.dp),
                contentAlignment = Alignment.Center
            ) {

                // The email is only displayed here; this screen offers no way to edit it.
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = state.email,
                    style = StoriesTheme.typography.headers_h2,
                    color = StoriesTheme.colors.textSecondary,
                )
            }

            VSpacer(height = 16)

            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = stringResource(R.string.registration_invite_txt),
                style = StoriesTheme.typography.registrationInvite,
                color = StoriesTheme.colors.textPrimary

            )

            VSpacer(height = 24)

            // remember(onEvent) keeps one callback instance for as long as onEvent is the same
            // object, so PasswordTextField is not handed a new lambda on every recomposition. Each
            // new field state is wrapped in FieldTextFieldChange and left for the flow to store.
            PasswordTextField(
                modifier = Modifier.padding(horizontal = 24.dp),
                fieldState = state.passwordFieldState,
                onFieldStateChange = remember(onEvent) {
                    { onEvent(RegistrationFlowEvent.FieldTextFieldChange(it)) }
                }
            )

            VSpacer(height = 24)

            // Whether the button can be pressed is decided entirely by state.isButtonEnabled. The
            // label is uppercased with Kotlin's locale-invariant uppercase(), and the click
            // callback is remembered in the same way as the password callback.
            RegistrationButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                buttonText = stringResource(R.string.create_account_txt).uppercase(),
                isEnabled = state.isButtonEnabled,
                onClick = remember(onEvent) {
                    { onEvent(RegistrationFlowEvent.OnCreateAccount) }
                }
            )

            VSpacer(height = 24)

            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = stringResource(id = R.string.reg_email_conf_txt),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.t2,
                textAlign = TextAlign.Start
            )

            // The trailing spacer leaves room below the last text when the form is scrolled to its
            // end.
            VSpacer(height = 32)
        }
    }
}

@Preview
@Composable
private fun RegistrationScreenContentPreview() {
    StoriesAndroidTheme {
        // The constructor is called with only an email, so every other field comes from
        // RegistrationScreenState's default values, and the preview shows whatever those defaults
        // produce.
        RegistrationScreenContent(
            state = RegistrationScreenState(
                email = "email_example@example.com"
            ),
            modifier = Modifier,
            onEvent = {}
        )
    }
}
