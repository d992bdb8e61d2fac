/*
 * Renders the email step of a payment flow as a stateless Compose screen. It draws everything from
 * PaymentEmailContract.ScreenState and sends every user action up through onEvent as a contract
 * Event. PaymentEmailScreen layers the background images, toolbar and form. The full-screen Box is
 * the haze source, and the same HazeState goes down to the form frame, which links the frame to
 * the content behind it.
 */
package com.ctc.media.stories_android.features.top_up_balance.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.FormContentBlurFrameV2
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppLoaderButton
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.noClickable
import com.ctc.media.stories_android.core.composable.textfield.EmailTextField
import com.ctc.media.stories_android.features.top_up_balance.PaymentEmailContract
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState

@Composable
fun PaymentEmailScreen(
    state: PaymentEmailContract.ScreenState,
    onEvent: (PaymentEmailContract.Event) -> Unit
) {
    // One horizontal inset shared by the toolbar's start and end and by the form's horizontal
    // padding, so their edges line up.
    val padding = 16.dp

    // Remembered across recompositions. The same instance must reach both hazeSource and the form
    // frame, because the state is what links them.
    val hazeState = rememberHazeState()

    // Box draws its children in order, so each later child sits above the earlier ones. hazeSource
    // makes this Box's content the haze source.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .hazeSource(hazeState)
            .noClickable()
    ) {
        // Drawn first, so it is the bottom layer. Crop scales the image to fill the whole screen
        // without distorting it and trims the overflow.
        Image(
            painter = painterResource(id = R.drawable.gradient_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Second layer: a 160dp band across the top, drawn over the gradient.
        Image(
            painter = painterResource(id = R.drawable.bg_pattern),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentScale = ContentScale.Crop,
        )

        // statusBarsPadding moves the column below the status bar, so the toolbar is not hidden
        // behind it.
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The back action only emits OnBackClicked. What follows is up to whoever handles
            // onEvent.
            StoriesToolbarV2(
                modifier = Modifier
                    .padding(
                        start = padding,
                        top = 32.dp,
                        end = padding,
                        bottom = 0.dp
                    ),
                text = stringResource(R.string.payment_title),
                onBackClick = { onEvent(PaymentEmailContract.Event.OnBackClicked) },
            )

            VSpacer(height = 56.dp)

            EnterEmailFieldComponent(
                state = state,
                hazeState = hazeState,
                onEvent = onEvent,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = padding)
            )
        }
    }
}

@Composable
private fun EnterEmailFieldComponent(
    modifier: Modifier = Modifier,
    state: PaymentEmailContract.ScreenState,
    hazeState: HazeState,
    onEvent: (PaymentEmailContract.Event) -> Unit
) {
    // The frame gets the HazeState created in PaymentEmailScreen, which ties it to the background
    // layers as haze source.
    FormContentBlurFrameV2(
        modifier = modifier,
        hazeState = hazeState,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.payment_email_dialog_title),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = StoriesTheme.typography.t1
            )

            VSpacer(height = 24)

            // Each edit is wrapped in EmailFieldChange and sent up. The field shows only
            // state.emailFieldState, so typed text appears only after the handler supplies new
            // state.
            EmailTextField(
                modifier = Modifier.fillMaxWidth(),
                fieldState = state.emailFieldState,
                onFieldStateChange = { onEvent(PaymentEmailContract.Event.EmailFieldChange(it)) }
            )

            VSpacer(height = 24)

            // While loading, the loader replaces the button. This means OnNextClicked cannot be
            // sent again until isLoading becomes false.
            if (state.isLoading) {
                AppLoaderButton(
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // The email sent is the fieldText from the state used in this composition. Whether
                // the button is enabled is decided entirely by the state owner through
                // isButtonEnabled.
                AppTextButton(
                    buttonText = stringResource(R.string.next_txt),
                    onClick = { onEvent(PaymentEmailContract.Event.OnNextClicked(state.emailFieldState.fieldText)) },
                    enabled = state.isButtonEnabled,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Preview
@Composable
private fun PaymentEmailScreenPreview() {
    StoriesAndroidTheme {

    }
}
