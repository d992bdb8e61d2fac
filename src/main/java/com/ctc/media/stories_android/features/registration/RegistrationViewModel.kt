/*
 * Runs a multi-screen sign-in and registration flow as an MVI view model: each incoming event
 * validates the current target screen, calls the auth service, and swaps the target screen held in
 * the view state. Earlier states are pushed onto screenStack before a forward move and popped on
 * back or account change, so the stack is the flow's back history. Auth successes resume the
 * owning registration bone and navigate back, and failures show a server error dialog. A welcome
 * bonus is looked up when a new email is found and claimed after the account is created, with any
 * problems reported to Sentry as info messages.
 */
package com.ctc.media.stories_android.features.registration

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.registration.RegistrationAnalyticsEvents
import com.ctc.media.domain.features.auth.models.SocialOAuthType
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusInteractor
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.auth.errors.IncorrectPasswordException
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.ext.showServerErrorDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.LoadingProgressBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.TextContentScreenBone
import com.ctc.media.stories_android.screens.main.MainBone
import com.yandex.authsdk.YandexAuthResult
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.sollarex.bones.Bone
import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import com.ctc.media.domain.onFailure
import com.ctc.media.domain.onSuccess

/**
 * Generic over a navigation node that can also start Yandex ID sign-in, so the same view model
 * drives both normal navigation and the Yandex launcher; initialScreenState chooses which screen
 * Init opens.
 */
open class RegistrationViewModel<T>(
    private val authService: AuthService,
    private val bone: T,
    private val initialScreenState: RegistrationFlowScreenState,
    private val analyticService: AnalyticService,
    private val welcomeBonusInteractor: WelcomeBonusInteractor,
    private val appSettingsRepository: AppSettingsRepository,
) : MviViewModel<RegistrationFlowContract.RegistrationFlowEvent, RegistrationFlowContract.RegistrationFlowState, Nothing>()
        where T : Bone, T : YandexIdAutLauncher {

    /**
     * Holds the last agreement-link job so that a new tap cancels the previous one before starting
     * its own.
     */
    private var linkClickDebounceJob: Job? = null
    /**
     * Set by requestWelcomeBonusReward and read by receiveWelcomeBonus; it stays null until the
     * lookup finishes, and also stays null when the lookup fails.
     */
    private var welcomeBonusReward: PartnerReward? = null

    /**
     * Back history of whole flow states; forward moves push the state being left, and OnBackClick
     * and OnChangeAccount pop it, so those events need at least one saved entry.
     */
    protected val screenStack = Stack<RegistrationFlowContract.RegistrationFlowState>()

    /**
     * True when the flow was opened to re-enter an existing account; it decides whether
     * FlowWasClosed logs out fully and resumes registration.
     */
    private val isInRefreshMode = initialScreenState is RegistrationFlowScreenState.ReEntryScreenState

    /**
     * One loader instance is shared by the social and Yandex sign-ins, so every present of it is
     * paired with a dismiss on both the success and failure paths.
     */
    private val loaderBone = LoadingProgressBone()

    private val sentryTag = "Registration"

    /**
     * The starting state is always the email entry screen; Init then replaces it with
     * initialScreenState.
     */
    override fun setInitialState() =
        RegistrationFlowContract.RegistrationFlowState(
            targetScreen = RegistrationFlowScreenState.EnterAndRegistrationScreenState()
        )

    /**
     * Every branch that does not return early ends in calculateButtonEnabling, so the button state
     * is recomputed after each handled event. The validation failures and the else -> return cases
     * skip that call.
     */
    override fun handleEvents(event: RegistrationFlowContract.RegistrationFlowEvent) {
        when (event) {
            is RegistrationFlowContract.RegistrationFlowEvent.Init -> {
                // For any starting screen other than email entry, the default email state is saved
                // first, so back from that screen returns to email entry.
                if (initialScreenState.screenType != RegistrationScreen.EnterEmail) {
                    screenStack.push(viewState.value)
                }

                // Passes the initial screen type as the first copy argument; when the initial
                // state is the email screen it is copied with the Yandex flag from app settings,
                // otherwise it is used unchanged.
                setState {
                    viewState.value.copy(
                        initialScreenState.screenType,
                        targetScreen = run {
                            // The safe cast yields null for any other screen type, which makes the
                            // elvis fall back to initialScreenState.
                            initialScreenState as? RegistrationFlowScreenState.EnterAndRegistrationScreenState
                        }?.copy(
                            hasYandexAuthMethod = appSettingsRepository.yandexAuthEnabled
                        ) ?: initialScreenState
                    )
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnNextButtonClick -> {
                when (val screenState = viewState.value.targetScreen) {
                    is RegistrationFlowScreenState.EnterAndRegistrationScreenState -> {

                        // The field's validator returns null for valid text and an error object
                        // otherwise, for example a malformed email gives a non-null result that
                        // carries the message resource.
                        val errorValidationResult =
                            screenState.emailFieldState.fieldValueValidator.invoke(
                                screenState.emailFieldState.fieldText
                            )
                        if (errorValidationResult != null) {
                            setState {
                                copy(
                                    targetScreen = screenState.copy(
                                        emailFieldState = screenState.emailFieldState.copy(
                                            hasError = true
                                        ),
                                        errorResId = errorValidationResult.errorMessageResId
                                    )
                                )
                            }
                            // Leaves handleEvents before the network check, so no request is sent
                            // and the button state is not recalculated.
                            return
                        }
                        // The email screen is pushed only after the existence check succeeds, so a
                        // failed check leaves the back history unchanged.
                        viewModelScope.launch {
                            screenState.emailFieldState.run {
                                val result = authService.checkUserExist(fieldText)
                                result.onSuccess { userExist ->
                                    screenStack.push(viewState.value)
                                    if (userExist) {
                                        showEnterScreen(screenState.emailFieldState.fieldText)
                                    } else {
                                        // The bonus lookup starts only for unknown emails, in its
                                        // own coroutine, and runs alongside the move to the
                                        // registration screen.
                                        requestWelcomeBonusReward()
                                        showRegistrationScreen(screenState.emailFieldState.fieldText)
                                    }
                                }
                                result.onFailure {
                                    showServerErrorDialog()
                                }
                            }
                        }
                    }
                    else -> return
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnReEntryNextButtonClick -> {
                when (val screenState = viewState.value.targetScreen) {
                    is RegistrationFlowScreenState.ReEntryScreenState -> {
                        // Posts Repeat(true) on every click, before validation, so the event is
                        // also posted when the email is invalid.
                        postAnalyticsEvent(RegistrationAnalyticsEvents.Repeat(true))
                        val errorValidationResult =
                            screenState.emailFieldState.fieldValueValidator.invoke(
                                screenState.emailFieldState.fieldText
                            )
                        if (errorValidationResult != null) {
                            setState {
                                copy(
                                    targetScreen = screenState.copy(
                                        emailFieldState = screenState.emailFieldState.copy(
                                            hasError = true
                                        ),
                                        errorResId = errorValidationResult.errorMessageResId
                                    )
                                )
                            }
                            return
                        }
                        viewModelScope.launch {
                            screenState.emailFieldState.run {
                                val result = authService.checkUserExist(fieldText)
                                result.onSuccess { userExistence ->
                                    postAnalyticsEvent(RegistrationAnalyticsEvents.Repeat(isSuccessAuth = true))
                                    screenStack.push(viewState.value)
                                    if (userExistence) {
                                        showEnterScreen(screenState.emailFieldState.fieldText)
                                    } else {
                                        // Ends the current session before a new, unregistered
                                        // email is taken to the registration screen.
                                        authService.exitFromAccount()
                                        requestWelcomeBonusReward()
                                        showRegistrationScreen(screenState.emailFieldState.fieldText)
                                    }
                                }
                                result.onFailure {
                                    postAnalyticsEvent(RegistrationAnalyticsEvents.Repeat(isSuccessAuth = false))
                                    showServerErrorDialog()
                                }
                            }
                        }
                    }
                    else -> return
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnSendPasswordButtonClick -> {
                // The first Recover event is posted when the click arrives; the second reports the
                // outcome once the reset call completes.
                postAnalyticsEvent(RegistrationAnalyticsEvents.Recover(true))
                viewModelScope.launch {
                    // Requires the target screen to be the password reminder screen; any other
                    // screen type fails this cast.
                    val screenState = viewState.value.targetScreen
                            as RegistrationFlowScreenState.PasswordRemainingScreenState
                    val result = authService.resetPassword(screenState.email)
                    result.onSuccess {
                        postAnalyticsEvent(RegistrationAnalyticsEvents.Recover(isSuccessAuth = true))
                        // Reads the target screen again when the reset finishes instead of reusing
                        // screenState, and only flips isEmailSent.
                        setState {
                            viewState.value.copy(
                                targetScreen = (viewState.value.targetScreen as RegistrationFlowScreenState.PasswordRemainingScreenState).copy(
                                    isEmailSent = true
                                )
                            )
                        }
                    }
                    result.onFailure {
                        postAnalyticsEvent(RegistrationAnalyticsEvents.Recover(isSuccessAuth = false))
                        showServerErrorDialog()
                    }
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnGoToEnterPassword -> {
                // Replaces the reminder screen without pushing it, so back from the password
                // screen pops to whatever was saved before the reminder. For example: email, then
                // password (email pushed), then remind (password pushed), then go to enter
                // password, then back restores the earlier password state.
                val screenState =
                    viewState.value.targetScreen as RegistrationFlowScreenState.PasswordRemainingScreenState
                setState {
                    copy(
                        targetScreen = RegistrationFlowScreenState.EnterPasswordScreenState(
                            screenState.email
                        )
                    )
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnEnterButtonClick -> {
                when (val screenState = viewState.value.targetScreen) {
                    is RegistrationFlowScreenState.EnterPasswordScreenState -> {
                        // The same validate, flag and return pattern as the email step, applied to
                        // the password field.
                        val errorValidationResult =
                            screenState.passwordFieldState.fieldValueValidator.invoke(
                                screenState.passwordFieldState.fieldText
                            )
                        if (errorValidationResult != null) {
                            setState {
                                copy(
                                    targetScreen = screenState.copy(
                                        passwordFieldState = screenState.passwordFieldState.copy(
                                            hasError = true
                                        ),
                                        errorResId = errorValidationResult.errorMessageResId
                                    )
                                )
                            }
                            return
                        }
                        // The attempt event is posted only after local validation passes, before
                        // the request is made.
                        postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(true))
                        viewModelScope.launch {
                            screenState.run {
                                val result =
                                    authService.authUser(
                                        userEmail = email,
                                        userPassword = passwordFieldState.fieldText,
                                    )
                                // On success the registration bone, if that is what the bone is,
                                // resumes first and then the flow navigates back.
                                result.onSuccess {
                                    postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(isSuccessAuth = true))
                                    (bone as? RegistrationFlowBone)?.resumeRegistrationWith()
                                    goBack(bone)
                                }
                                result.onFailure {
                                    postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(isSuccessAuth = false))
                                    // A wrong password is shown inline on the password screen, and
                                    // any other failure opens the server error dialog.
                                    if (it is IncorrectPasswordException) {
                                        showInvalidPasswordError()
                                    } else {
                                        showServerErrorDialog()
                                    }
                                }
                            }
                        }
                    }
                    else -> return
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnCreateAccount -> {
                // Requires the registration screen; email and password are captured before
                // launching, so later edits to the fields do not change the request.
                val state = viewState.value.targetScreen
                        as RegistrationFlowScreenState.RegistrationScreenState
                val email = state.email
                val password = state.passwordFieldState.fieldText
                postAnalyticsEvent(RegistrationAnalyticsEvents.NewAccount(true))

                viewModelScope.launch {
                    val result = authService.signInUser(
                        email = email,
                        password = password,
                    )
                    result.onFailure {
                        postAnalyticsEvent(RegistrationAnalyticsEvents.NewAccount(isSuccessAuth = false))
                        showServerErrorDialog()
                    }
                    result.onSuccess {
                        // Searches the bone itself first and then its parents, and takes the first
                        // MainBone, or null if none is found.
                        val mainBone =
                            (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? MainBone }
                        // Claims the bonus in a separate coroutine, so the navigation below does
                        // not wait for it.
                        viewModelScope.launch {
                            receiveWelcomeBonus(
                                email = email,
                                mainBone = mainBone,
                            )
                        }
                        postAnalyticsEvent(RegistrationAnalyticsEvents.NewAccount(isSuccessAuth = true))
                        (bone as? RegistrationFlowBone)?.resumeRegistrationWith()
                        goBack(bone)
                    }
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnPasswordRemind -> {
                // The current screen is saved so that back from the reminder returns to it.
                screenStack.push(viewState.value)
                setState {
                    // The email is carried over from any screen that implements WithEmail;
                    // otherwise the reminder starts with an empty string.
                    val email =
                        (viewState.value.targetScreen as? WithEmail)?.email
                    copy(
                        targetScreen = RegistrationFlowScreenState.PasswordRemainingScreenState(
                            email = email.orEmpty()
                        )
                    )
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnBackClick -> {
                // Leaving the re-entry screen logs out in the background, and the pop below runs
                // without waiting for that logout.
                when (viewState.value.targetScreen) {
                    is RegistrationFlowScreenState.ReEntryScreenState -> {
                        viewModelScope.launch {
                            authService.exitFromAccount()
                        }
                    }
                    else -> {}
                }
                // Only the popped state's target screen is restored; the other fields of the
                // current state are kept.
                val state = screenStack.pop()
                setState {
                    copy(targetScreen = state.targetScreen)
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnChangeAccount -> {
                // The pop waits until the logout completes, so the previous screen shows only
                // after the session has ended.
                viewModelScope.launch {
                    authService.exitFromAccount()
                    val nextScreenState = screenStack.pop()
                    setState {
                        copy(targetScreen = nextScreenState.targetScreen)
                    }
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.FieldTextFieldChange -> {
                // The current screen type applies the new field state itself, so this branch works
                // for any screen.
                setState {
                    viewState.value.copy(
                        targetScreen = viewState.value.targetScreen.changeTextField(event.newTextFieldState)
                    )
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.UserAgreementAccept -> {
                setState {
                    viewState.value.copy(
                        targetScreen = viewState.value.targetScreen.userAgreementsAccept(event.isChecked)
                    )
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnCloseClick -> {
                // A re-entry session is ended before closing; every other screen closes without
                // logging out.
                viewModelScope.launch {
                    val state = viewState.value.targetScreen
                    if (state is RegistrationFlowScreenState.ReEntryScreenState) {
                        authService.exitFromAccount()
                    }
                    goBack(bone = bone)
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.OnUserAgreementsClick -> {
                linkClickDebounceJob?.cancel()
                // The bone is dismissed once present returns.
                linkClickDebounceJob = viewModelScope.launch {
                    bone.present(
                        destination = TextContentScreenBone(
                            title = event.titleResId,
                            url = event.url,
                        ),
                    )
                    bone.dismiss()
                }
            }
            is RegistrationFlowContract.RegistrationFlowEvent.FlowWasClosed -> {
                viewModelScope.launch {
                    // In refresh mode the user is always logged out and registration is resumed.
                    // Otherwise the session is cleared only if it does not exist, and the early
                    // return skips the resume.
                    if (isInRefreshMode) {
                        authService.exitFromAccount()
                    } else {
                        authService.exitFromAccountIfSessionNotExist()
                        return@launch
                    }
                    (bone as? RegistrationFlowBone)?.resumeRegistrationWith()
                }
            }
            RegistrationFlowContract.RegistrationFlowEvent.OnSocialMediaMailClick -> {
                // Only the Mail sign-in is started on the IO dispatcher; socialNetworkAuthorize
                // switches to Main itself for all UI steps.
                viewModelScope.launch(Dispatchers.IO) {
                    socialNetworkAuthorize(SocialOAuthType.MAIL)
                }
            }

            RegistrationFlowContract.RegistrationFlowEvent.OnSocialMediaYandexClick -> {
                // Starts the external Yandex ID flow; its outcome arrives later as
                // HandleYandexRegistrationResult.
                bone.launchYandexIdRegistration()
            }

            RegistrationFlowContract.RegistrationFlowEvent.OnSocialMediaVKClick -> {
                viewModelScope.launch {
                    socialNetworkAuthorize(SocialOAuthType.VK)
                }
            }

            RegistrationFlowContract.RegistrationFlowEvent.OnSocialMediaOKClick -> {
                viewModelScope.launch {
                    socialNetworkAuthorize(SocialOAuthType.OK)
                }
            }

            is RegistrationFlowContract.RegistrationFlowEvent.HandleYandexRegistrationResult -> {
                val result = event.result
                // Any result other than Success is ignored, so the flow stays on the current
                // screen.
                if (result is YandexAuthResult.Success) {
                    viewModelScope.launch {
                        val token = result.token.value
                        yandexAuthorization(token)
                    }
                }
            }
        }
        calculateButtonEnabling()
    }

    /**
     * mainBone is passed in but not read here. With no stored reward, only an info message is sent
     * and nothing is claimed.
     */
    private suspend fun receiveWelcomeBonus(email: String, mainBone: MainBone?) {
        val reward = welcomeBonusReward
        if (reward == null) {
            sendSentryMessage("try to receive welcome bonus but didn't find it before")
            return
        }
        // runCatching turns a failed claim into a Sentry message instead of letting the coroutine
        // fail.
        runCatching {
            welcomeBonusInteractor.getPartnerReward(
                partnerReward = reward,
                email = email,
            )
        }.onFailure { error ->
            sendSentryMessage("Can't get welcome bonus award with exception: ${error.message}")
        }
    }

    private fun requestWelcomeBonusReward() {
        viewModelScope.launch {
            // A failed lookup stores null, which causes receiveWelcomeBonus to report that no
            // bonus was found.
            welcomeBonusReward = runCatching {
                welcomeBonusInteractor.findWelcomeBonus()
            }.onFailure { error ->
                sendSentryMessage("Can't find welcome bonus with exception: ${error.message}")
            }.getOrNull()
        }
    }

    /**
     * Shows the shared loader on Main and calls the social auth with the given type. On success it
     * resumes registration and navigates back; on failure it reports the exception, hides the
     * loader and shows the error dialog.
     */
    private suspend fun socialNetworkAuthorize(type: SocialOAuthType) {
        postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(true))
        withContext(Dispatchers.Main) { bone.present(loaderBone) }
        // Both branches yield type unchanged; the re-entry branch only ends the current session
        // first, which matches isInRefreshMode.
        val oAuthType: SocialOAuthType = if (initialScreenState is RegistrationFlowScreenState.ReEntryScreenState) {
            authService.exitFromAccount()
            type
        } else {
            type
        }
        val result = authService.socialNetworkAuth(oAuthType)

        result.onSuccess {
            postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(isSuccessAuth = true))
            (bone as? RegistrationFlowBone)?.resumeRegistrationWith()
            // The loader is dismissed before going back, so it is not left above the screen it
            // covered.
            withContext(Dispatchers.Main) {
                loaderBone.dismiss()
                goBack(bone)
            }
        }

        result.onFailure {
            postAnalyticsEvent(RegistrationAnalyticsEvents.Authorization(isSuccessAuth = false))
            withContext(Dispatchers.Main) {
                loaderBone.dismiss()
            }
            Sentry.captureException(it)
            withContext(Dispatchers.Main) {
                showServerErrorDialog()
            }
        }
    }

    /**
     * Exchanges the Yandex token through the auth service. The return inside the inline onFailure
     * leaves the whole function, so the success steps below run only when the call succeeds.
     */
    private suspend fun yandexAuthorization(token: String) {
        withContext(Dispatchers.Main) { bone.present(loaderBone) }
        val result = authService.yandexAuth(token)

        result.onFailure {
            withContext(Dispatchers.Main) {
                loaderBone.dismiss()
            }
            Sentry.captureException(it)
            withContext(Dispatchers.Main) {
                showServerErrorDialog()
            }
            return
        }

        (bone as? RegistrationFlowBone)?.resumeRegistrationWith()
        withContext(Dispatchers.Main) {
            loaderBone.dismiss()
            goBack(bone)
        }
    }

    private fun showInvalidPasswordError() {

        // Requires the password screen, and only sets the invalid-password message; the field
        // keeps its text.
        with(viewState.value.targetScreen as RegistrationFlowScreenState.EnterPasswordScreenState) {
            setState {
                copy(
                    targetScreen = copy(errorResId = R.string.password_invalid_txt)
                )
            }
        }
    }

    /**
     * Opens a fresh registration screen for the given email; the caller has already pushed the
     * previous state.
     */
    private fun showRegistrationScreen(enteredEmail: String) {
        setState {
            copy(
                targetScreen = RegistrationFlowScreenState.RegistrationScreenState(enteredEmail)
            )
        }
    }

    private fun showEnterScreen(enteredEmail: String) {
        setState {
            copy(
                targetScreen = RegistrationFlowScreenState.EnterPasswordScreenState(
                    email = enteredEmail
                )
            )
        }
    }

    /**
     * Closing the dialog navigates back out of the flow.
     */
    private fun showServerErrorDialog() {
        bone.showServerErrorDialog {
            goBack(bone)
        }
    }

    /**
     * Recomputes the target screen's button state from its own fields.
     */
    private fun calculateButtonEnabling() {
        setState {
            viewState.value.copy(
                targetScreen = viewState.value.targetScreen.checkButtonEnabling()
            )
        }
    }

    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }

    /**
     * Drops any found bonus when the view model is cleared.
     */
    override fun onCleared() {
        welcomeBonusReward = null
        super.onCleared()
    }

    /**
     * Tags the message within its own scope, so the registration tag applies only to this capture,
     * which is sent at INFO level.
     */
    private fun sendSentryMessage(message: String) = Sentry.withScope {
        it.setTag("tag", sentryTag)
        Sentry.captureMessage(message, SentryLevel.INFO)
    }
}
