/*
 * Renders the invite-code screen as a stacked Box: a cropped gradient background, a toolbar with a
 * back action, and then either a code-entry form or a reward confirmation, chosen by
 * state.screenState. Every user action leaves through the single onEvent callback as an
 * InviteFriendScreenContract.Event, and Init is sent once on first composition. The only local
 * state is the measured bottom edge of the reward card, which sizes the coin animation above it.
 * The background image and the Lottie animation are both registered with one HazeState, and the
 * form frames receive that same state.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.buttons.AppLoaderButton
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.textfield.DotInputTextField
import com.ctc.media.stories_android.core.composable.FormContentBlurFrameV2
import com.ctc.media.stories_android.core.composable.FormContentBlurWithErrorComponent
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.ext.coinsString
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState

@Composable
fun InviteFriendCodeScreenContent(
    state: InviteFriendScreenContract.State,
    onEvent: (InviteFriendScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The composition loads asynchronously and the delegate yields null until it is ready, so
    // LottieAnimation draws nothing before then.
    val lottieComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.coinsdrop)
    )
    // This is shared by every branch. The background and the coin animation register as haze
    // sources, and the frame components receive it as hazeState.
    val hazeState = rememberHazeState()

    // This holds the bottom of the reward card in root pixels, written at the onGloballyPositioned
    // callback below. It stays 0f until the card has been laid out, and the guard in the Reward
    // branch uses that to keep the animation hidden.
    val rewardIntoYPosition = remember {
        mutableFloatStateOf(0f)
    }

    // With a constant key, recompositions do not resend Init. It is sent again only if this
    // composable leaves the composition and then re-enters it.
    LaunchedEffect(key1 = "init") {
        onEvent(InviteFriendScreenContract.Event.Init)
    }

    // Children draw in declaration order, so the background sits underneath and the toolbar and
    // the form are drawn over it.
    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = R.drawable.gradient_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .hazeSource(hazeState),
            contentScale = ContentScale.Crop,
        )
        StoriesToolbarV2(
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            text = stringResource(id = R.string.invite_code_str),
            onBackClick = { onEvent(InviteFriendScreenContract.Event.OnBackClick) },
        )
        // This shadows the state parameter. Inside each branch, state is the smart-cast screen
        // state subtype, not the contract State.
        when (val state = state.screenState) {
            is InviteFriendScreenState.Reward -> {
                // On the first frame the value is 0f, so no animation box exists yet. For example,
                // if the card bottom is measured at 1500px with a density of 3, the box becomes
                // 500dp tall, spanning from the top of the screen to the card's bottom edge, and
                // clipToBounds cuts the coins off there.
                if (rewardIntoYPosition.floatValue > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(with(LocalDensity.current) { rewardIntoYPosition.floatValue.toDp() })
                            .clipToBounds()
                    ) {
                        // This plays at 0.6 of normal speed. It is also a haze source, so the
                        // card's blurred frame can pick up the coins behind it.
                        LottieAnimation(
                            composition = lottieComposition,
                            modifier = Modifier
                                .fillMaxSize()
                                .hazeSource(hazeState),
                            speed = 0.6f,
                        )
                    }
                }

                InviteFriendRewardComponent(
                    reward = state,
                    onEvent = onEvent,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(16.dp)
                        .onGloballyPositioned {// measure Y position
                            // Writing the float state triggers recomposition of the readers in the
                            // guard and in the height above, which is how the animation box
                            // appears after the first layout.
                            rewardIntoYPosition.floatValue = it.boundsInRoot().bottom
                        },
                    hazeState = hazeState
                )
            }

            is InviteFriendScreenState.Field -> {
                // The form is centered with the same 16dp padding as the reward card, and it uses
                // the shared hazeState for its blurred frame.
                EnterInviteCodeFieldComponent(
                    field = state,
                    onEvent = onEvent,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(16.dp),
                    hazeState = hazeState
                )
            }
        }

    }
}

/**
 * This builds the code-entry form inside an error-capable blurred frame: a title, a dot-style text
 * field and an apply button. The apply button turns into a loader while fieldState.isLoading is
 * true.
 */
@Composable
private fun EnterInviteCodeFieldComponent(
    field: InviteFriendScreenState.Field,
    onEvent: (InviteFriendScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier,
    hazeState: HazeState,
) {

    // This is the error value of the field state, not a screen state. It is handed to
    // FormContentBlurWithErrorComponent, and the V2 preview sets it to a message.
    val state = field.fieldState.error

    FormContentBlurWithErrorComponent(
        modifier = modifier,
        hazeState = hazeState,
        error = state
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.received_bonus_title),
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = StoriesTheme.typography.t1,
            )
            VSpacer(height = 24)

            // The field is controlled: it displays field.fieldState.fieldState. Typed text only
            // appears once the EnterCode handler feeds a new state back through this composable.
            // Text keyboard type lets the code contain letters as well as digits.
            DotInputTextField(
                state = field.fieldState.fieldState,
                onStateChange = {
                    val resultState = it.copy(
                        fieldText = it.fieldText
                    )
                    onEvent(InviteFriendScreenContract.Event.EnterCode(resultState))
                },
                modifier = Modifier.fillMaxWidth(),
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                )
            )
            VSpacer(height = 24)

            // While the code is being checked, the apply button is replaced by a loader, so
            // OnAcceptCode cannot be sent in that state.
            if (field.fieldState.isLoading) {
                AppLoaderButton(modifier = Modifier.fillMaxWidth())
            } else {
                // The code sent is the text held in the current state, not read from the field
                // widget. The button is disabled whenever isButtonEnabled() returns false.
                AppTextButton(
                    buttonText = stringResource(R.string.apply_code_txt),
                    onClick = {
                        onEvent(
                            InviteFriendScreenContract.Event.OnAcceptCode(
                                field.fieldState.fieldState.fieldText
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = field.fieldState.isButtonEnabled()
                )
            }

        }

    }
}

/**
 * This builds the success card: the activated reward amount, a checkmark, and an OK button that
 * sends OnGoodClick. Unlike the form, it uses a frame without an error slot.
 */
@Composable
private fun InviteFriendRewardComponent(
    reward: InviteFriendScreenState.Reward,
    onEvent: (InviteFriendScreenContract.Event) -> Unit,
    modifier: Modifier = Modifier,
    hazeState: HazeState,
) {
    FormContentBlurFrameV2(
        modifier = modifier,
        hazeState = hazeState
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The format string receives rewardCount twice: first as the number, then as the word
            // produced by coinsString() for that count. With the preview's 100500, both arguments
            // derive from 100500.
            Text(
                text = stringResource(
                    R.string.code_activated_ammount_txt,
                    reward.rewardCount,
                    reward.rewardCount.coinsString()
                ),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = StoriesTheme.typography.t1,
            )
            VSpacer(height = 16)
            // The checkmark is decorative, so it has a null contentDescription, and it is centered
            // within the start-aligned Column.
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(48.dp)
            )
            VSpacer(24)
            AppTextButton(
                buttonText = stringResource(R.string.ok_going_to_look),
                onClick = { onEvent(InviteFriendScreenContract.Event.OnGoodClick) },
                modifier = Modifier.fillMaxWidth()
            )
        }

    }
}

/**
 * This previews the field branch with a default InviteFriendFieldState.
 */
@Preview(showBackground = true)
@Composable
private fun InviteFriendCodeScreenContentPreview() {
    StoriesAndroidTheme {
        InviteFriendCodeScreenContent(
            state = InviteFriendScreenContract.State(
                screenState = InviteFriendScreenState.Field(
                    fieldState = InviteFriendFieldState()
                )
            ),
            onEvent = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Field state with an error, where the apply button stays.
 */
@Preview(showBackground = true)
@Composable
private fun InviteFriendCodeScreenContentV2Preview() {
    StoriesAndroidTheme {
        InviteFriendCodeScreenContent(
            state = InviteFriendScreenContract.State(
                screenState = InviteFriendScreenState.Field(
                    fieldState = InviteFriendFieldState(
                        error = "Error some",
                    )
                )
            ),
            onEvent = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * This previews the reward branch with rewardCount 100500. The coin animation appears only once
 * the card's position has been measured above zero.
 */
@Preview(showBackground = true)
@Composable
private fun InviteFriendCodeScreenContent2Preview() {
    StoriesAndroidTheme {
        InviteFriendCodeScreenContent(
            state = InviteFriendScreenContract.State(
                screenState = InviteFriendScreenState.Reward(
                    rewardCount = 100500
                )
            ),
            onEvent = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
