/*
 * Shows the registration flow as a non-cancelable bottom sheet whose Compose content draws the
 * bone's view model state and sends every user action back to it as an event. In onCreate the
 * fragment registers an activity-result launcher for the Yandex auth SDK, so the bone can later
 * start Yandex sign-in through launchYandexRegistration, and the result returns as a
 * HandleYandexRegistrationResult event. RegistrationFlowScreen sends Init once and shows the
 * current screen's error text. It also slides between screen contents in a direction taken from
 * the order of screen types. Cancelling the dialog reports FlowWasClosed before the default
 * handling runs.
 */
package com.ctc.media.stories_android.features.registration

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.NonCancelableBottomSheetDialogFragment
import com.ctc.media.stories_android.features.registration.RegistrationFlowContract.RegistrationFlowEvent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.yandex.authsdk.YandexAuthLoginOptions
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.ctc.media.stories_android.core.composable.bottomsheets.BaseBottomSheetWithErrorComponent
import com.ctc.media.stories_android.uikit.designSystem

class RegistrationFlowBottomSheetFragment : NonCancelableBottomSheetDialogFragment<RegistrationFlowBone>() {

    override fun getStyleId(): Int? = R.style.AppBottomSheetDialogTheme

    private var yandexIDAuthLauncher: ActivityResultLauncher<YandexAuthLoginOptions>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration has to happen before the fragment is started, as the Activity Result API
        // requires, which is why it sits in onCreate. Until then the launcher stays null and
        // launchYandexRegistration does nothing.
        yandexIDAuthLauncher =
            registerForActivityResult(bone.yandexAuthSdk.contract) { result ->
                bone.registrationFlowViewModel.setEvent(RegistrationFlowEvent.HandleYandexRegistrationResult(result))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    RegistrationFlowScreen(
                        modifier = Modifier.fillMaxWidth(),
                        state = bone.registrationFlowViewModel.viewState.value,
                        onEvent = remember(bone.registrationFlowViewModel) {
                            // Keyed on the view model, so the same method reference is kept across
                            // recompositions instead of a new lambda being passed each time.
                            bone.registrationFlowViewModel::setEvent
                        }
                    )
                }
            }
        }
    }

    /**
     * Tells the view model the flow was closed, then lets the base class finish cancelling the
     * dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        bone.registrationFlowViewModel.setEvent(RegistrationFlowEvent.FlowWasClosed)
        super.onCancel(dialog)
    }

    /**
     * Does nothing until onCreate has registered the launcher; the login options use their default
     * values.
     */
    fun launchYandexRegistration() {
        yandexIDAuthLauncher?.launch(YandexAuthLoginOptions())
    }
}

@Composable
fun RegistrationFlowScreen(
    modifier: Modifier = Modifier,
    state: RegistrationFlowContract.RegistrationFlowState,
    onEvent: (RegistrationFlowContract.RegistrationFlowEvent) -> Unit,
) {
    // The constant key makes Init fire once when the screen enters composition, not on each
    // recomposition. It fires again only if the screen leaves and re-enters composition.
    LaunchedEffect(key1 = "Init") {
        onEvent(RegistrationFlowContract.RegistrationFlowEvent.Init)
    }

    val isTablet = designSystem.isTablet
    // On tablets the content is held to the width of 8 design-system columns, converted to Dp; on
    // phones it spans the full sheet width.
    val contentModifier = if (isTablet) {
        Modifier
            .width(Dp(designSystem.widthFromColumnCount(8).toFloat()))
    } else {
        Modifier
            .fillMaxWidth()
    }
    BaseBottomSheetWithErrorComponent(
        onDismissClick = { onEvent(RegistrationFlowContract.RegistrationFlowEvent.OnCloseClick) },
        modifier = modifier
            .navigationBarsPadding(),
        error = state.targetScreen.let {
            // Only screen states implementing WithError can carry an error. A null errorResId, or
            // any other state, gives no error text.
            when (it) {
                is WithError -> {
                    it.errorResId?.let { resId -> stringResource(resId) }
                }

                else -> {
                    null
                }
            }
        },
    ) {
        // contentKey is screenType, so a new state of the same screen type updates the content in
        // place without sliding. Only a change of screen type animates.
        AnimatedContent(
            targetState = state.targetScreen,
            // Swallows clicks on the content so they don't reach the sheet background
            modifier = Modifier
                .clickable(enabled = false, onClick = {})
                .then(contentModifier)
                .align(Alignment.Center),
            transitionSpec = {
                val slideDirection =
                    if (targetState.screenType.ordinal > initialState.screenType.ordinal) {
                        // Direction follows enum ordinal. Going from ordinal 0 to 2 slides Left:
                        // the new screen enters from offset +width and the old one leaves to
                        // -width. Going from 2 back to 0 reverses both offsets.
                        AnimatedContentTransitionScope.SlideDirection.Left
                    } else {
                        AnimatedContentTransitionScope.SlideDirection.Right
                    }
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 100,
                        easing = LinearEasing
                    ),
                    initialOffsetX = {
                        if (slideDirection == AnimatedContentTransitionScope.SlideDirection.Left) {
                            // Offsets are the full content width in pixels, so each screen travels
                            // its whole width in the 100 ms linear tween.
                            it
                        } else {
                            -it
                        }
                    }
                ) togetherWith
                        slideOutHorizontally(
                            animationSpec = tween(
                                durationMillis = 100,
                                easing = LinearEasing
                            ),
                            targetOffsetX = {
                                if (slideDirection == AnimatedContentTransitionScope.SlideDirection.Left) {
                                    -it
                                } else {
                                    it
                                }
                            }
                        )
            },
            contentKey = { it.screenType }
        ) {
            // it is the state captured for this content, so the outgoing screen keeps drawing its
            // old state while it slides out.
            when (it) {

                is RegistrationFlowScreenState.EnterAndRegistrationScreenState -> {
                    EnterAndRegistrationScreenContent(
                        modifier = Modifier.fillMaxWidth(),
                        screenState = it,
                        onEvent = onEvent
                    )
                }

                is RegistrationFlowScreenState.ReEntryScreenState -> {
                    ReEntryScreenContent(
                        modifier = Modifier.fillMaxWidth(),
                        screenState = it,
                        onEvent = onEvent,
                    )
                }

                is RegistrationFlowScreenState.RegistrationScreenState -> {
                    RegistrationScreenContent(
                        modifier = Modifier.fillMaxWidth(),
                        state = it,
                        onEvent = onEvent,
                    )
                }

                is RegistrationFlowScreenState.EnterPasswordScreenState -> {
                    EnterPasswordScreenContent(
                        modifier = Modifier.fillMaxWidth(),
                        state = it,
                        onEvent = onEvent,
                    )
                }

                is RegistrationFlowScreenState.PasswordRemainingScreenState -> {
                    PasswordRemainingScreenContent(
                        modifier = Modifier.fillMaxWidth(),
                        state = it,
                        onEvent = onEvent,
                    )
                }
            }
        }
    }
}
