/*
 * Renders the combined sign-in and registration form: a title, an email field, social login
 * buttons, an agreement checkbox with terms links, and a Next button, all in a scrolling column
 * kept above the on-screen keyboard. The composable holds no form data itself; it reads everything
 * from the passed screen state and reports each user action upward as a RegistrationFlowEvent
 * through onEvent. Its only local state is the checkbox opacity and a flag that starts the blink
 * effect. While the agreement is unchecked, social taps set that flag instead of emitting an
 * event, and the Next button stays disabled.
 */
package com.ctc.media.stories_android.features.registration

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.keyboardAsState
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.composable.textfield.EmailTextField
import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.features.registration.RegistrationFlowScreenState.EnterAndRegistrationScreenState
import com.ctc.media.stories_android.features.registration.composables.RegistrationButton
import com.ctc.media.stories_android.features.registration.composables.SocialNetworkComponent
import com.ctc.media.stories_android.features.registration.composables.UserTermsComponent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.uikit.components.StoriesCheckBoxV2

@Composable
fun EnterAndRegistrationScreenContent(
    modifier: Modifier = Modifier,
    screenState: EnterAndRegistrationScreenState,
    onEvent: (RegistrationFlowEvent) -> Unit
) {
    // Supplies the keyboard's imePadding, used as bottom padding on the column below.
    val keyboardState by keyboardAsState()
    // Drives the checkbox opacity; it starts at 1 (fully visible) and is put back to 1 whenever
    // the blink ends or is cut short.
    val alphaState = remember { mutableFloatStateOf(1f) }
    // Set to true only by a social tap without agreement and cleared by the effect; because it is
    // an effect key, flipping it starts or ends the blink.
    val inAnimation = remember { mutableStateOf(false) }

    // Blinks the agreement checkbox when a social login is tried before the terms are accepted
    LaunchedEffect(inAnimation.value, screenState.isAgreementChecked) {
        // The early return also runs on first composition, when the flag is false. If the user
        // checks the box mid-blink, the key change cancels the running coroutine, and the relaunch
        // lands here to reset alpha to 1, so the checkbox is not left half faded.
        if (!inAnimation.value || screenState.isAgreementChecked) {
            inAnimation.value = false
            alphaState.floatValue = 1f
            return@LaunchedEffect
        }
        // Each pass fades 1 to 0.3 over 250 ms and back over 250 ms, so five passes take 5 × 500 =
        // 2500 ms.
        repeat(5) {
            animate(
                initialValue = 1f,
                targetValue = 0.3f,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = LinearEasing
                ),
                block = { value, _ ->
                    alphaState.floatValue = value
                }
            )
            animate(
                initialValue = 0.3f,
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = LinearEasing
                ),
                block = { value, _ ->
                    alphaState.floatValue = value
                }
            )
        }
        // Clearing the flag changes a key, so the effect relaunches and takes the early return.
        // While the flag is still true, another social tap writes the same value and does not
        // restart the blink.
        inAnimation.value = false
    }

    // Keyboard padding is applied before verticalScroll, so the scroll viewport shrinks to the
    // area above the keyboard and the lower controls stay reachable. The 32 dp padding applies
    // inside the scrolled content.
    Column(
        modifier = modifier
            .padding(bottom = keyboardState.imePadding)
            .verticalScroll(rememberScrollState())
            .padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.enter_and_registration_txt),
                color = StoriesTheme.colors.textPrimary,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = interFontFamily,
                    lineHeight = 24.sp
                )
            )
        }
        VSpacer(16)
        Text(
            text = stringResource(R.string.enter_by_email_txt),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = StoriesTheme.colors.textPrimary,
            style = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFontFamily,
                lineHeight = 20.sp
            )
        )
        VSpacer(24)
        // The field shows screenState.emailFieldState, so typed text appears only after the parent
        // applies the forwarded change to that state.
        EmailTextField(
            modifier = Modifier.fillMaxWidth(),
            fieldState = screenState.emailFieldState,
            onFieldStateChange = { emailValue ->
                onEvent(RegistrationFlowEvent.FieldTextFieldChange(emailValue))
            }
        )
        VSpacer(24)
        // Social events reach onEvent only once the agreement is checked. Before that, the event
        // is dropped and the blink starts instead.
        SocialNetworkComponent(
            modifier = Modifier.fillMaxWidth(),
            showYandex = screenState.hasYandexAuthMethod,
            onEvent = {
                if (!screenState.isAgreementChecked) inAnimation.value =
                    true else onEvent(it)
            }
        )
        VSpacer(24)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox shows only what the state says. A tap sends the negated current value,
            // and the box changes once the parent updates isAgreementChecked.
            StoriesCheckBoxV2(
                checked = screenState.isAgreementChecked,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(alpha = alphaState.floatValue)
                    .noRippleClickable(
                        onClick = {
                            onEvent(RegistrationFlowEvent.UserAgreementAccept(!screenState.isAgreementChecked))
                        }
                    )
            )
            HSpacer(16.dp)
            // Link taps are forwarded with their agreement type and url; opening them is left to
            // the event handler.
            UserTermsComponent(onLinkClick = { userAgreementType, url ->
                onEvent(RegistrationFlowEvent.OnUserAgreementsClick(userAgreementType, url))
            })
        }
        // Together with the next spacer, this gives a 48-unit gap above the button.
        VSpacer(24)
        VSpacer(24)
        // The event carries no email value, and the button stays disabled until the agreement is
        // checked.
        RegistrationButton(
            buttonText = stringResource(R.string.next_txt),
            onClick = { onEvent(RegistrationFlowEvent.OnNextButtonClick) },
            isEnabled = screenState.isAgreementChecked,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@SuppressLint("ViewModelConstructorInComposable")
@Preview @Composable
private fun EnterAndRegistrationScreenContentPreview() {
    // Uses the app theme because the text colors come from StoriesTheme. isAgreementChecked keeps
    // its default value.
    StoriesAndroidTheme {
        EnterAndRegistrationScreenContent(
            screenState = EnterAndRegistrationScreenState(
                emailFieldState = TextFieldState.emailFieldState,
                hasYandexAuthMethod = true
            ),
            onEvent = {}
        )
    }
}
