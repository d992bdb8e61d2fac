/*
 * Drives the daily rewards screen. handleEvents sends each screen event to coroutines in
 * viewModelScope, which load the profile, the reward settings and the user's day counter and then
 * publish one state copy through setState. Claiming a bonus needs an authed profile: it sends a
 * received event stamped with the current time, reads the amount for the counter's day from the
 * state and posts it to analytics. Turning notifications on or off keeps the UI state and
 * RewardsDataStore in step with the permission and the scheduling result. isWaitingForPermission
 * finishes that flow when the screen resumes after app settings. Load failures show retry dialogs
 * that call the same method again.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.lifecycle.viewModelScope
import org.kodein.di.instance
import org.kodein.di.direct
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.events.rewards.RewardsAnalyticsEvents
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.core.errors.ApiErrors
import com.ctc.media.domain.features.advert.interactor.AdvertInteractor
import com.ctc.media.domain.features.advert.model.UserAdvertInfo
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.rewards.RewardsRepository
import com.ctc.media.domain.features.rewards.models.RewardsSettings
import com.ctc.media.domain.features.rewards.models.RewardsUserCounter
import com.ctc.media.domain.getOrNull
import com.ctc.media.domain.getOrThrow
import com.ctc.media.domain.interfaces.dataStore.RewardsDataStore
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.rewards.RewardsScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.UserIncomesScreenBone
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationManager
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.ext.showDefaultDialog
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.utils.ResourceProvider
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.present

/**
 * screenBone serves as the navigator, the dialog host and the DI container that postAnalyticsEvent
 * resolves from.
 */
class RewardsViewModel(
    private val profileInteractor: ProfileInteractor,
    private val rewardsRepository: RewardsRepository,
    private val rewardsDataStore: RewardsDataStore,
    private var notificationManager: RewardsNotificationManager,
    private val advertInteractor: AdvertInteractor,
    private val resourceProvider: ResourceProvider,
    private val screenBone: RewardsScreenBone,
) : MviViewModel<RewardsContract.Event, RewardsContract.State, RewardsContract.Effect>() {
    /**
     * It is set only when the user accepts the permission dialog and is sent to app settings. The
     * next OnScreenResumed clears it, so only that first resume checks the permission again.
     */
    private var isWaitingForPermission = false
    /**
     * ISO-8601 timestamp with a zone offset, such as +03:00, formatted with Locale.US; used
     * for both the claim event and the counter request.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    /**
     * It is compared with PartnerReward.code to pick out the advertisement reward.
     */
    private val ADVERT_REWARD_CODE = "ViewingAdvertisement"
    /**
     * Holds the last advert info that loaded; when a fetch returns no value, it is reused, and the
     * initial value stands in until a fetch succeeds.
     */
    private var lastAdvertInfo = UserAdvertInfo(5, 0)

    /**
     * SimpleDateFormat formats in the device's default time zone, so the offset sent to the server
     * matches local time.
     */
    private fun getCurrentDate(): String {
        return dateFormat.format(Date())
    }

    /**
     * Only the screen state is set here; every other field keeps the contract's default.
     */
    override fun setInitialState(): RewardsContract.State = RewardsContract.State(
        rewardsScreenState = RewardsContract.RewardsScreenState.Init,
    )

    override fun handleEvents(event: RewardsContract.Event) {
        when (event) {
            RewardsContract.Event.Init -> {
                observeProfile()
                getRewardsData()
                // The count comes from the state at dispatch time; getRewardsData writes settings
                // only once its loads return, so this event does not wait for them.
                postAnalyticsEvent(RewardsAnalyticsEvents.TypeOfReward(viewState.value.settings.size))
            }
            RewardsContract.Event.CheckNotifications -> notificationManager.checkRewardNotifications()
            // Nothing on the rewards tab sends it.
            RewardsContract.Event.OnBackPressed -> Unit
            RewardsContract.Event.OnGetBonusClicked -> {
                // This runs before getBonus, so it fires even when the claim fails or the user is
                // sent to registration.
                screenBone.rewardActionHappened()
                getBonus()
            }
            RewardsContract.Event.OnNotificationStart -> handleNotificationStart()
            RewardsContract.Event.OnNotificationStop -> handleNotificationStop()
            RewardsContract.Event.OnScreenResumed -> handleScreenResumed()
            RewardsContract.Event.OnBalanceClicked -> {
                screenBone.present(UserIncomesScreenBone(screenBone.di))
            }
            // Reloading recomputes the day flags and the bonus button, which getBonus leaves based
            // on the counter from before the claim.
            RewardsContract.Event.OnRewardsOkClick -> getRewardsData()
            RewardsContract.Event.ScreenDidAppeared -> screenBone.setScreenAppearedFlag()
        }
    }

    /**
     * Для рекламного вознаграждения дописывает в заголовок остаток просмотров и лимит
     * и делает его неактивным, когда просмотры закончились.
     */
    suspend fun transformPartnerRewardIfNeeded(reward: PartnerReward): PartnerReward {
        // Other rewards are returned as they are, without an advert request.
        if (reward.code != ADVERT_REWARD_CODE) return reward

        val result = advertInteractor.getUserAdvertInfo()
        // A failed fetch falls back to the cached info; a successful one replaces the cache.
        val info = result.getOrNull() ?: lastAdvertInfo
        lastAdvertInfo = info

        // With limit 5 and watched 3, the title becomes "Title (2/5)" and stays active; with
        // watched 5 it shows "(0/5)" and is inactive.
        val current = info.limit - info.watched
        return reward.copy(
            title = "${reward.title} (${current}/${info.limit})",
            isActive = current > 0,
        )
    }

    private fun handleNotificationStart() {
        // Without permission, a dialog either sends the user to settings or turns the switch off
        // and persists false.
        if (!notificationManager.hasNotificationPermission()) {
            screenBone.showDefaultDialog(
                DialogSettings.notificationPermissionDialog,
                onPositiveAction = {
                    isWaitingForPermission = true
                    setEffect { RewardsContract.Effect.OpenAppSettings }
                },
                onNegativeAction = {
                    viewModelScope.launch {
                        setState { copy(isRewardNotificationEnable = false, rewardsScreenState = RewardsContract.RewardsScreenState.Filled) }
                        rewardsDataStore.setRewardNotification(false)
                    }
                },
            )
        } else {
            scheduleNotificationsWithPermission()
        }
    }

    private fun handleScreenResumed() {
        // The flag is cleared first, so later resumes do nothing until the dialog sets it again.
        if (isWaitingForPermission) {
            isWaitingForPermission = false
            if (notificationManager.hasNotificationPermission()) {
                scheduleNotificationsWithPermission()
            } else {
                viewModelScope.launch {
                    setState { copy(isRewardNotificationEnable = false, rewardsScreenState = RewardsContract.RewardsScreenState.Filled) }
                    rewardsDataStore.setRewardNotification(false)
                }
            }
        }
    }

    private fun scheduleNotificationsWithPermission() {
        viewModelScope.launch {
            // State and store are turned on before scheduling. If scheduleNotifications returns
            // false, both go back to off. Setting Filled also replaces a RewardSuccess screen
            // state.
            setState { copy(isRewardNotificationEnable = true, rewardsScreenState = RewardsContract.RewardsScreenState.Filled) }
            rewardsDataStore.setRewardNotification(true)
            val success = notificationManager.scheduleNotifications()
            if (!success) {
                setState { copy(isRewardNotificationEnable = false, rewardsScreenState = RewardsContract.RewardsScreenState.Filled) }
                rewardsDataStore.setRewardNotification(false)
            }
        }
    }

    private fun handleNotificationStop() {
        viewModelScope.launch {
            // State and store go off before the scheduled notifications are cancelled.
            setState { copy(isRewardNotificationEnable = false, rewardsScreenState = RewardsContract.RewardsScreenState.Filled) }
            rewardsDataStore.setRewardNotification(false)
            notificationManager.cancelAllNotifications()
        }
    }

    private fun observeProfile() {
        profileInteractor.userFlow
            .onEach { userInfo ->
                setState {
                    // A null user, an empty wallet list or a null amount shows "0". This collector
                    // keeps running for the view model's lifetime.
                    copy(userWalletAmount = userInfo?.wallets?.firstOrNull()?.amount?.toString() ?: "0")
                }
            }
            .launchIn(viewModelScope)
    }

    @Suppress("LongMethod")
    private fun getBonus() {
        viewModelScope.launch {
            val profileResult = profileInteractor.getProfile()

            // Only a successful profile load continues: authed users claim the reward, and others
            // are sent to registration. A failed load is handled below.
            if (profileResult is CoroutineResult.Success) {
                if (profileResult.value.isAuthed) {
                    val result =
                        rewardsRepository.sendEventReceived(day = getCurrentDate())
                    if (result is CoroutineResult.Success) {
                        try {
                            val userCounter = viewState.value.userCounter
                            // counter is read as a one-based day. Counter 3 reads settings[2], and
                            // a null counter reads settings[0]. An index out of range, as with
                            // empty settings, throws into the catch below and shows the network
                            // retry dialog.
                            val amount =
                                viewState.value.settings[(userCounter?.counter ?: 1) - 1].attributes.amount

                            postAnalyticsEvent(RewardsAnalyticsEvents.ClaimReward(amount.toString()))

                            // settings and userCounter keep their pre-claim values, so the button
                            // state is computed from the old counter. RewardSuccess carries the
                            // amount for the success view.
                            setState {
                                copy(
                                    userWalletAmount = viewState.value.userWalletAmount,
                                    settings = viewState.value.settings,
                                    userCounter = viewState.value.userCounter,
                                    isBonusButtonEnabled = isBonusButtonEnabled(viewState.value.userCounter),
                                    isRewardNotificationEnable = false,
                                    rewardsScreenState = RewardsContract.RewardsScreenState.RewardSuccess(amount),
                                )
                            }
                        } catch (_: Exception) {
                            screenBone.showDefaultDialog(
                                dialogSettings = DialogSettings.networkErrorSettings,
                                onPositiveAction = { getBonus() },
                            )
                        }
                    }

                    // Only an ApiErrors with code 403 or 409 shows the date-time dialog; any other
                    // failed claim shows nothing here.
                    val exception = result.exceptionOrNull()
                    if (exception is ApiErrors) {
                        when (exception.code) {
                            "403", "409" -> screenBone.showDefaultDialog(
                                dialogSettings = DialogSettings.dateTimeError,
                                onPositiveAction = { getBonus() },
                            )
                        }
                    }
                } else {
                    screenBone.present(RegistrationFlowBone(screenBone.di()))
                }
            }

            // Retrying calls getBonus again from the start, so the profile is fetched again.
            if (profileResult.exceptionOrNull() != null) {
                screenBone.showDefaultDialog(
                    dialogSettings = DialogSettings.networkErrorSettings,
                    onPositiveAction = { getBonus() },
                )
            }
        }
    }

    @Suppress("LongMethod")
    private fun getRewardsData() {
        viewModelScope.launch {
            // The stored notification preference is read before any network call and goes straight
            // into the new state.
            val isRewardNotificationEnable = rewardsDataStore.isRewardNotificationEnable()
            val profileResult = profileInteractor.getProfile()

            // A failed profile load here offers a retry through the network error dialog.
            if (profileResult is CoroutineResult.Success) {
                try {
                    // A failed settings load throws into the catch and shows a retry dialog. A
                    // failed counter load gives null instead, so the screen still fills: settings
                    // stay unprocessed and the bonus button is disabled.
                    val settings = rewardsRepository.getRewardSettings().getOrThrow()
                    val result = rewardsRepository.getUserCounter(getCurrentDate()).getOrNull()

                    val processedSettings = processRewardSettings(settings, result)

                    setState {
                        copy(
                            userWalletAmount = profileResult.value.wallets.firstOrNull()?.amount.toString(),
                            settings = processedSettings,
                            userCounter = result,
                            isBonusButtonEnabled = isBonusButtonEnabled(result),
                            isRewardNotificationEnable = isRewardNotificationEnable,
                            rewardsScreenState = RewardsContract.RewardsScreenState.Filled,
                        )
                    }
                    // The appeared flag is set 300 ms after the Filled state is posted.
                    delay(300)
                    screenBone.setScreenAppearedFlag()
                } catch (_: Exception) {
                    screenBone.showDefaultDialog(
                        dialogSettings = DialogSettings.networkErrorSettings,
                        onPositiveAction = { getRewardsData() },
                    )
                }
            }

            if (profileResult.exceptionOrNull() != null) {
                screenBone.showDefaultDialog(
                    dialogSettings = DialogSettings.networkErrorSettings,
                    onPositiveAction = { getRewardsData() },
                )
            }
        }
    }

    private fun processRewardSettings(
        settings: List<RewardsSettings>,
        userCounter: RewardsUserCounter?,
    ): List<RewardsSettings> {
        // With no settings or no counter, the list is returned without day flags applied.
        if (settings.isEmpty() || userCounter == null) return settings

        val currentDayCounter = userCounter.counter
        val rewardReceivedToday = isRewardReceivedToday(userCounter.lastRewardReceived)

        return settings.mapIndexed { index, setting ->
            val isCurrentDay = setting.attributes.dayNumber == currentDayCounter
            // With counter 3 and nothing claimed today, days 1 and 2 are marked received and day 3
            // is today but not received. After today's claim, day 3 is also received. Days above
            // the counter are never marked received.
            val isAvailable = setting.attributes.dayNumber < currentDayCounter || (isCurrentDay && rewardReceivedToday)

            // When no reward has ever been received, the first entry becomes today and unreceived
            // whatever its dayNumber is.
            if (userCounter.lastRewardReceived.isNullOrEmpty() && index == 0) {
                setting.copy(
                    attributes = setting.attributes.copy(
                        isRewardReceived = false,
                        isToday = true,
                    ),
                )
            } else {
                setting.copy(
                    attributes = setting.attributes.copy(
                        isRewardReceived = isAvailable,
                        isToday = isCurrentDay,
                    ),
                )
            }
        }
    }

    private fun isBonusButtonEnabled(userCounter: RewardsUserCounter?): Boolean {
        // A null counter leaves the bonus button disabled.
        if (userCounter == null) return false
        return !isRewardReceivedToday(lastRewardReceived = userCounter.lastRewardReceived)
    }

    private fun isRewardReceivedToday(lastRewardReceived: String?): Boolean {
        try {
            if (lastRewardReceived.isNullOrEmpty()) {
                return false
            }

            // The stored timestamp's date is taken in its own offset, while today's date comes
            // from the device's default zone.
            val lastRewardDate = ZonedDateTime.parse(lastRewardReceived).toLocalDate()
            val currentDate = ZonedDateTime.now().toLocalDate()

            // A date later than today also counts as received today, so a server date ahead of the
            // device keeps the button disabled.
            return lastRewardDate.isAfter(currentDate) || lastRewardDate.isEqual(currentDate)
        } catch (_: Exception) {
            // An unparsable timestamp counts as not received, which enables the bonus button.
            return false
        }
    }

    private fun postAnalyticsEvent(event: AnalyticEvent) {
        // AnalyticService is fetched from screenBone's DI container on every post.
        screenBone.di.direct.instance<AnalyticService>().post(event)
    }
}
