/*
 * Runs the invite-code screen: each UI event goes through handleEvents, which edits the Field
 * state, navigates back, or submits the code. A submission posts an analytics event first. Guest
 * users are then sent to registration; other users have the code sent to the repository in
 * viewModelScope. A returned Reward replaces the screen with the reward view. A typed error either
 * marks the field as failed or closes the screen. Field edits and error display only take effect
 * while the screen state is Field, which Init sets up.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.profile.invitefriend.InviteFriendAnalyticsEvents
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.user.UserData
import com.ctc.media.domain.features.user.invitefriends.InviteFriendRewardError
import com.ctc.media.domain.features.user.invitefriends.InviteFriendsRepository
import com.ctc.media.domain.features.user.invitefriends.model.Reward
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.stories_android.core.composable.textfield.TextFieldState
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present
import com.ctc.media.domain.onFailure
import com.ctc.media.domain.onSuccess

class InviteFriendCodeViewModel(
    val screenBone: InviteFriendCodeBone,
    val analyticService: AnalyticService,
    private val inviteFriendsRepository: InviteFriendsRepository,
    private val userService: UserService
) :
    MviViewModel<InviteFriendScreenContract.Event, InviteFriendScreenContract.State, Nothing>() {
    /**
     * Starts from the contract default, a Reward of 200, until Init replaces it with the Field
     * state.
     */
    override fun setInitialState() = InviteFriendScreenContract.State()

    override fun handleEvents(event: InviteFriendScreenContract.Event) {
        when (event) {
            InviteFriendScreenContract.Event.Init -> {
                initUI()
            }

            is InviteFriendScreenContract.Event.EnterCode -> {
                // EnterCode is ignored unless the screen is showing Field. The new text replaces
                // the old, and both the error flag and the message are cleared, so an earlier
                // failure disappears as soon as the user types.
                val state = viewState.value.screenState
                val fieldState = state as? InviteFriendScreenState.Field
                fieldState?.let {
                    setState {
                        copy(
                            screenState = it.copy(
                                fieldState = it.fieldState.copy(
                                    fieldState = event.code.copy(
                                        hasError = false
                                    ),
                                    error = null
                                )
                            )
                        )
                    }
                }
            }

            InviteFriendScreenContract.Event.OnBackClick -> {
                goBack(screenBone)
            }

            is InviteFriendScreenContract.Event.OnAcceptCode -> {
                analyticService.post(InviteFriendAnalyticsEvents.ApplyCodeClickEvent(event.code))
                // The click analytics event is already posted at this point. A guest never reaches
                // the repository; the guest is shown the registration flow with the same di
                // instead.
                val user = userService.getCurrentUser()
                if (user is UserData.GuestUser) {
                    present(screenBone, RegistrationFlowBone(di = screenBone.di))
                } else
                    viewModelScope.launch {
                        // Failures that are not InviteFriendRewardError are dropped with no state
                        // change and no analytics.
                        inviteFriendsRepository.requestInviteFriendReward(event.code).onSuccess(::handleSuccessResult)
                            .onFailure { failure ->
                                (failure as? InviteFriendRewardError)?.let { error -> handleFailureResult(error, event.code) }
                            }
                    }
            }


            InviteFriendScreenContract.Event.OnGoodClick -> {
                goBack(screenBone)
            }
        }
    }

    private fun handleSuccessResult(result: Reward) {
        analyticService.post(InviteFriendAnalyticsEvents.ApplyCodeSuccess)
        // Replacing Field with Reward means later EnterCode events and failure handling no longer
        // touch the field.
        setState { copy(screenState = InviteFriendScreenState.Reward(result.amount)) }
    }

    private fun handleFailureResult(
        error: InviteFriendRewardError,
        code: String
    ) {
        // Posted for every typed error, including InviteForbiddenError, before any state change.
        analyticService.post(
            InviteFriendAnalyticsEvents.ApplyCodeError(
                code = code,
                errorText = error.analyticsMessage
            )
        )
        when (error) {
            InviteFriendRewardError.ServerError -> {
                // The state is read when the response arrives. If it is no longer Field, this
                // returns, and only the analytics event remains.
                val field = viewState.value.screenState as? InviteFriendScreenState.Field ?: return
                setState {
                    copy(
                        screenState = field.copy(
                            fieldState = field.fieldState.copy(
                                fieldState = field.fieldState.fieldState.copy(hasError = true),
                                error = error.analyticsMessage
                            )
                        )
                    )
                }
            }

            // Handled the same way as ServerError: the field is flagged, and analyticsMessage
            // becomes the visible error text.
            InviteFriendRewardError.InviteCodeIncorrectError -> {
                val field = viewState.value.screenState as? InviteFriendScreenState.Field ?: return
                setState {
                    copy(
                        screenState = field.copy(
                            fieldState = field.fieldState.copy(
                                fieldState = field.fieldState.fieldState.copy(hasError = true),
                                error = error.analyticsMessage
                            )
                        )
                    )
                }
            }

            // A forbidden invite closes the screen rather than showing an error in the field.
            InviteFriendRewardError.InviteForbiddenError -> {
                goBack(screenBone)
            }
        }

    }

    private fun initUI() {
        // Prefills the field with screenBone.initialCode, or an empty string when it is null. With
        // empty text the button stays disabled.
        setState {
            copy(
                screenState = InviteFriendScreenState.Field(
                    InviteFriendFieldState().copy(
                        fieldState = TextFieldState.inviteFriendCodeFieldState.copy(
                            fieldText = screenBone.initialCode ?: ""
                        )
                    )
                )
            )
        }
    }
}
