/*
 * Runs the profile settings screen as an MVI view model. UI events come in through handleEvents
 * and become navigation through screenBone, state updates, one-shot effects or account work in
 * viewModelScope. The state holds the cache size and an auth flag, and the auth flag follows the
 * interactor's user flow once Init arrives. Deleting the account and clearing the cache both wait
 * for a confirmation dialog. Each confirmation turns reward notifications off before its main
 * action, and analytics events are posted around the delete dialog and the rate-app tap.
 */
package com.ctc.media.stories_android.features.profile.composables.settings

import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.profile.ProfileAnalyticsEvents.DeleteAccountClick
import com.ctc.media.analytics.events.profile.ProfileAnalyticsEvents.PopUpCancelClick
import com.ctc.media.analytics.events.profile.ProfileAnalyticsEvents.PopUpDeleteClick
import com.ctc.media.analytics.events.profile.ProfileAnalyticsEvents.RateAppClick
import com.ctc.media.analytics.events.profile.ProfileAnalyticsEvents.ShowPopUpAgree
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.domain.interfaces.dataStore.RewardsDataStore
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.presentAppDialog
import com.ctc.media.stories_android.core.ext.showDefaultDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult.NegativeAction
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult.PositiveAction
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.ProfileSettingsBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.TextContentScreenBone
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationManager
import com.ctc.media.stories_android.features.devmenu.DevMenuBone
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Effect
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.DevMenuClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.Init
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnAccountDeleteClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnBackPressed
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnCacheClearClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnExitAccount
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnPrivacyPolicyClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnRateAppClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.Event.OnUserAgreementClick
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsContract.ScreenState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present

/**
 * The reward data store and notification manager are used only together, in
 * stopRewardNotification, on the two confirm paths.
 */
class SettingsViewModel(
    private val screenBone: ProfileSettingsBone,
    private val profileInteractor: ProfileInteractor,
    private val rewardsDataStore: RewardsDataStore,
    private var notificationManager: RewardsNotificationManager,
    private val analyticService: AnalyticService,
) : MviViewModel<Event, ScreenState, Effect>() {

    override fun setInitialState(): ScreenState = ScreenState()

    /**
     * Every branch of this when either navigates, starts a coroutine or updates state. None of
     * them blocks the caller.
     */
    override fun handleEvents(event: Event) {
        when (event) {
            DevMenuClick -> {
                // The dev menu bone is built from this screen's own di.
                screenBone.present(DevMenuBone(screenBone.di))
            }

            is Init -> {
                // Every Init starts another collector on the user flow. Sending Init twice leaves
                // two collectors alive for the life of the view model.
                observeUser()
                // The first auth value comes from isAuthed on the current user, and a null user
                // gives false. Later emissions replace it with the type-based rule in observeUser.
                setState {
                    copy(
                        cacheSize = event.cacheSize,
                        isAuth = profileInteractor.userFlow.value?.isAuthed ?: false,
                    )
                }
            }

            is OnCacheClearClick -> {
                // Nothing is cleared here. This only opens the confirmation dialog.
                clearAppData()
            }

            OnAccountDeleteClick -> {
                showDeleteAccountDialog()
            }

            OnExitAccount -> {
                // Logging out only calls the interactor. Any state change has to come back through
                // the user flow collected by observeUser.
                viewModelScope.launch {
                    profileInteractor.exitFromAccount()
                }
            }

            OnPrivacyPolicyClick -> {
                // Both text pages open as TextContentScreenBone with a string title and a fixed
                // web address.
                screenBone.present(
                    TextContentScreenBone(
                        title = R.string.settings_privacy_policy,
                        url = "https://app.example/confidentiality",
                    ),
                )
            }

            OnRateAppClick -> {
                openRateAppPage()
            }

            OnUserAgreementClick -> {
                screenBone.present(
                    TextContentScreenBone(
                        title = R.string.settings_user_agreement,
                        url = "https://app.example/useragreement",
                    ),
                )
            }

            OnBackPressed -> {
                screenBone.goBack()
            }
        }
    }

    /**
     * On each emission the auth flag is recomputed from the flow's current value. Every profile
     * type except GUEST counts as authenticated, and a null user gives true because null is not
     * GUEST.
     */
    private fun observeUser() {
        viewModelScope.launch {
            profileInteractor.userFlow.onEach {
                setState {
                    copy(
                        isAuth = profileInteractor.userFlow.value?.type != ProfileType.GUEST,
                    )
                }
            }.launchIn(this)
        }
    }

    /**
     * DeleteAccountClick is posted right away, before the coroutine starts. ShowPopUpAgree is
     * posted inside the coroutine, just before the dialog is shown.
     */
    private fun showDeleteAccountDialog() {
        postAnalyticsEvent(DeleteAccountClick())
        viewModelScope.launch {
            postAnalyticsEvent(ShowPopUpAgree())
            // The callback receives the dialog result. Only the positive and negative results are
            // handled, and any other result posts nothing and deletes nothing.
            screenBone.presentAppDialog(DialogSettings.deleteAccountDialog) {
                when (it) {
                    PositiveAction -> {
                        postAnalyticsEvent(PopUpDeleteClick())
                        // Notifications are stopped first, so the disabled flag and the
                        // cancellation happen before deleteAccount runs.
                        viewModelScope.launch {
                            stopRewardNotification()
                            profileInteractor.deleteAccount()
                        }
                    }

                    NegativeAction -> {
                        postAnalyticsEvent(PopUpCancelClick())
                    }

                    else -> {
                        // не обрабатываю
                    }
                }
            }
        }
    }

    /**
     * The rate-app page is opened by the UI in response to the RateApp effect, not by the view
     * model.
     */
    private fun openRateAppPage() {
        postAnalyticsEvent(RateAppClick())
        setEffect { Effect.RateApp }
    }

    private fun clearAppData() {
        viewModelScope.launch {
            // The negative action is an empty lambda, so cancelling leaves the cache and the
            // notifications untouched.
            screenBone.showDefaultDialog(
                dialogSettings = DialogSettings.clearCacheDialog,
                onPositiveAction = {
                    // Reward notifications are stopped only once the user confirms the clear.
                    viewModelScope.launch {
                        // This runs in its own coroutine, so the ClearCache effect below is
                        // emitted without waiting for notifications to stop.
                        stopRewardNotification()
                    }
                    setEffect { Effect.ClearCache }
                },
                onNegativeAction = {
                },
            )
        }
    }

    /**
     * The off flag is persisted first, and notifications already posted are then cancelled. Both
     * confirm paths call this before their main action.
     */
    private suspend fun stopRewardNotification() {
        rewardsDataStore.setRewardNotification(false)
        notificationManager.cancelAllNotifications()
    }

    /**
     * This is public and forwards straight to the analytics service, with no filtering or
     * batching.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }
}
