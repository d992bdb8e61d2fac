/*
 * Renders the re-entry form of the registration flow: a title and description, an email field,
 * social login buttons, the terms checkbox with its links and an enter button, inside a vertically
 * scrolling column. No user input is kept here. Each change goes out as a RegistrationFlowEvent
 * through onEvent, and the passed screen state supplies the email field, whether the extra social
 * option shows and whether the terms are accepted. The only local state drives a blink of the
 * checkbox: a social tap before acceptance sets a flag, a launched effect animates the checkbox
 * alpha, and then the flag is cleared.
 */
package com.ctc.media.stories_android.features.registration

import com.ctc.media.stories_android.uikit.PreviewCombined
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.keyboardAsState
import com.ctc.media.stories_android.core.composable.textfield.EmailTextField
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.features.registration.composables.RegistrationButton
import com.ctc.media.stories_android.features.registration.composables.SocialNetworkComponent
import com.ctc.media.stories_android.features.registration.composables.UserTermsComponent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.uikit.components.StoriesCheckBoxV2

@Composable
fun ReEntryScreenContent(
    screenState: RegistrationFlowScreenState.ReEntryScreenState,
    onEvent: (RegistrationFlowEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Supplies imePadding, which is added below the content so it can scroll above the soft
    // keyboard.
    val keyboard by keyboardAsState()
    // Starts fully opaque; the effect writes it on every animation frame and the checkbox modifier
    // reads it, so the alpha changes are drawn.
    val checkBoxAlpha = remember { mutableFloatStateOf(1f) }
    // Only the social login handler sets this to true, and the effect clears it afterwards, so the
    // next blocked tap changes the key again and restarts the blink.
    var checkBoxIsShaking by remember { mutableStateOf(false) }

    // Blinks the agreement checkbox when a social login is tried before the terms are accepted
    LaunchedEffect(checkBoxIsShaking, screenState.isAgreementChecked) {
        // Both values are keys, so accepting the terms mid-blink cancels the running animation and
        // relaunches the effect into the else branch.
        if (checkBoxIsShaking && !screenState.isAgreementChecked) {
            // Each of the five cycles fades to 0.3 in 250 ms and back in 250 ms, so a full run
            // lasts about 2.5 seconds.
            repeat(5) {
                animate(
                    initialValue = 1f,
                    targetValue = 0.3f,
                    animationSpec = tween(durationMillis = 250, easing = LinearEasing),
                    block = { value, _ -> checkBoxAlpha.floatValue = value },
                )
                // Brings alpha back to 1f so every cycle, and the whole run, ends opaque.
                animate(
                    initialValue = 0.3f,
                    targetValue = 1f,
                    animationSpec = tween(250, easing = LinearEasing),
                    block = { value, _ -> checkBoxAlpha.floatValue = value },
                )
            }
            // Changing the key relaunches the effect into the else branch, which leaves the flag
            // false, ready for the next blocked tap.
            checkBoxIsShaking = false
        } else {
            // Runs on first composition, after each finished run and when a run is cut off, so the
            // checkbox never stays faded.
            checkBoxIsShaking = false
            checkBoxAlpha.floatValue = 1f
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 32.dp)
            .padding(bottom = keyboard.imePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.re_entry_txt),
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

        Text(
            text = stringResource(R.string.re_entry_desc_txt),
            modifier = Modifier,
            color = StoriesTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = interFontFamily,
                fontWeight = FontWeight.W500,
                fontSize = 16.sp,
                lineHeight = 24.sp
            ),
        )

        VSpacer(16)

        // Edits go up as FieldTextFieldChange and come back only through a new emailFieldState.
        EmailTextField(
            modifier = Modifier.fillMaxWidth(),
            fieldState = screenState.emailFieldState,
            onFieldStateChange = {
                onEvent(
                    RegistrationFlowEvent.FieldTextFieldChange(it)
                )
            })

        VSpacer(24)

        // Without accepted terms the social event is dropped and only the blink is triggered; with
        // them it is passed on unchanged.
        SocialNetworkComponent(
            modifier = Modifier.fillMaxWidth(),
            showYandex = screenState.hasYandexAuthMethod,
            onEvent = {
                if (!screenState.isAgreementChecked) {
                    checkBoxIsShaking = true
                } else {
                    onEvent(it)
                }
            }
        )

        VSpacer(24)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            StoriesCheckBoxV2(
                checked = screenState.isAgreementChecked,
                modifier = Modifier
                    .size(32.dp)
                    .alpha(checkBoxAlpha.floatValue)
                    .composed {
                        val interactionSource = remember { MutableInteractionSource() }
                        // A tap sends the inverse of the current checked value instead of toggling
                        // locally, and null indication means no ripple. The interaction source is
                        // remembered inside composed so it survives recomposition.
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onEvent(
                                    RegistrationFlowEvent.UserAgreementAccept(
                                        !screenState.isAgreementChecked
                                    )
                                )
                            }
                        )
                    }
            )
            HSpacer(16.dp)
            // Both the agreement index and the url are forwarded unchanged.
            UserTermsComponent(modifier = Modifier, onLinkClick = { agreementIndex, url ->
                onEvent(RegistrationFlowEvent.OnUserAgreementsClick(agreementIndex, url))
            })
        }


        VSpacer(24)

        // Enabled only once the terms are accepted, and the click event carries no field values.
        RegistrationButton(
            buttonText = stringResource(R.string.enter_txt),
            onClick = { onEvent(RegistrationFlowEvent.OnReEntryNextButtonClick) },
            isEnabled = screenState.isAgreementChecked,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@PreviewCombined
@Composable
private fun ReEntryScreenContentPreview() {
    StoriesAndroidTheme {
        // Builds the state with an empty email and a no-op handler; every other state field takes
        // its constructor default.
        ReEntryScreenContent(
            screenState = RegistrationFlowScreenState.ReEntryScreenState(email = ""),
            onEvent = {},
            modifier = Modifier
        )
    }
}
