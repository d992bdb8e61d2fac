/*
 * Drives the main screen: it tracks the active tab and search mode, loads the screen scheme, and
 * posts analytics and onboarding flags. The init block first copies the wrist's tab index into
 * state, then reads the stored notification-dismissal flag, prefetches tariffs, and starts
 * collectors for the environment and the search text. A tab click posts a tab-switch event only
 * when the tab really changes, records the index on the wrist, and then dispatches an Active event
 * that updates activeTabIndex. The wrist's activeBoneIndex and the state's activeTabIndex are kept
 * apart on purpose: search moves only the wrist to index 4, so closing search can restore the
 * wrist from state.
 */
package com.ctc.media.stories_android.screens.main

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent
import com.ctc.media.analytics.events.main.MainScreenAnalyticsEvents
import com.ctc.media.analytics.events.main.tabs.ForUTabEvent
import com.ctc.media.analytics.events.main.tabs.MainTabEvent
import com.ctc.media.analytics.events.main.tabs.ProfileTabEvent
import com.ctc.media.analytics.events.main.tabs.RewardTabEvent
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.domain.features.search.interactor.SearchInteractor
import com.ctc.media.domain.features.topUpBalance.usecase.GetTariffsUseCase
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.presentAppDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.MainNavigator
import com.ctc.media.stories_android.core.navigation.bones.GuideController
import com.ctc.media.stories_android.core.navigation.destinations.AppDialogResult
import com.ctc.media.stories_android.core.navigation.destinations.CatalogBone
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEffect
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenEvent
import com.ctc.media.stories_android.screens.main.MainScreenContract.MainScreenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pro.sollarex.bones.Bone
import com.ctc.media.domain.onFailure
import com.ctc.media.domain.onSuccess

/**
 * Handles MainScreenEvent input through handleEvents and exposes public helpers that post
 * push-permission analytics.
 */
class MainScreenViewModel(
    private val mainNavigator: MainNavigator,
    private val mainScreenInteractor: MainScreenInteractor,
    private val analyticService: AnalyticService,
    private val environmentManager: EnvironmentManager,
    private val wrist: MainScreenWrist,
    private val searchInteractor: SearchInteractor,
    private val getTariffsUseCase: GetTariffsUseCase,
    private val dataStorePreference: DataStorePreference
) : MviViewModel<MainScreenEvent, MainScreenState, MainScreenEffect>() {

    /**
     * DataStore key for the dismissal flag, read once at init and set to true on dismissal; the
     * code here never writes false.
     */
    val isUserDismissNotification = booleanPreferencesKey(USER_NOTIFICATION_DISMISSAL)

    init {
        // Starts on the tab the wrist last recorded, so a recreated view model resumes on the same
        // tab.
        setState { copy(activeTabIndex = wrist.activeBoneIndex) }
        getStoreNotificationDismissalStatus()
        loadTariffs()
        observeEnvironment()
        observeSearchFieldState()
    }

    override fun setInitialState() = MainScreenState()

    // Prefetch data
    private fun loadTariffs() {
        viewModelScope.launch {
            getTariffsUseCase()
        }
    }

    private fun observeEnvironment() {
        viewModelScope.launch {
            // Each environment emission reloads the scheme, and loadingScheme cancels any load
            // already running, so only the latest environment's result is applied.
            environmentManager.currentEnvFlow.onEach {
                loadingScheme()
            }.launchIn(this)
        }
    }

    /**
     * Job of the scheme load in flight; loadingScheme cancels it before it starts a new one.
     */
    private var loadSchemeJob: Job? = null

    private fun observeSearchFieldState() {
        viewModelScope.launch {
            // The search text is mirrored from the interactor, so OnSearchFieldChanged writes to
            // the interactor and reaches state only through this collector.
            searchInteractor.searchTextState.onEach { text ->
                setState { copy(searchText = text) }
            }.launchIn(this)
        }
    }

    override fun handleEvents(event: MainScreenEvent) {
        when (event) {
            is MainScreenEvent.Initialize -> mainNavigator.setController(event.navHostController)
            MainScreenEvent.MainTabClick -> {
                // This check runs before MainTabActive updates state, so sendEventFromTab still
                // sees the previous tab as the origin.
                if (viewState.value.activeTabIndex != MAIN_TAB_INDEX) sendEventFromTab(MAIN_TAB_INDEX)
                wrist.activeBoneIndex = MAIN_TAB_INDEX
                setEvent(MainScreenEvent.MainTabActive)
            }
            MainScreenEvent.FeedTabClick -> {
                if (viewState.value.activeTabIndex != FEED_TAB_INDEX) sendEventFromTab(FEED_TAB_INDEX)
                wrist.activeBoneIndex = FEED_TAB_INDEX
                setEvent(MainScreenEvent.FeedTabActive)
            }
            MainScreenEvent.RewardTabClick -> {
                if (viewState.value.activeTabIndex != REWARD_TAB_INDEX) sendEventFromTab(REWARD_TAB_INDEX)
                wrist.activeBoneIndex = REWARD_TAB_INDEX
                setEvent(MainScreenEvent.RewardTabActive)
            }
            MainScreenEvent.ProfileTabClick -> {
                if (viewState.value.activeTabIndex != PROFILE_TAB_INDEX) sendEventFromTab(PROFILE_TAB_INDEX)
                wrist.activeBoneIndex = PROFILE_TAB_INDEX
                wrist.fingers
                setEvent(MainScreenEvent.ProfileActive)
            }
            MainScreenEvent.SearchClick -> {
                // Only the wrist moves to the search index; activeTabIndex keeps the last real tab
                // for OnSearchClose.
                wrist.activeBoneIndex = SEARCH_TAB_INDEX
                setState { copy(isInSearch = true) }
                setEffect { MainScreenEffect.SearchWasAppear }
            }
            MainScreenEvent.MainTabActive -> setState { copy(activeTabIndex = MAIN_TAB_INDEX) }
            MainScreenEvent.FeedTabActive -> setState { copy(activeTabIndex = FEED_TAB_INDEX) }
            MainScreenEvent.RewardTabActive -> setState { copy(activeTabIndex = REWARD_TAB_INDEX) }
            MainScreenEvent.ProfileActive -> setState { copy(activeTabIndex = PROFILE_TAB_INDEX) }
            is MainScreenEvent.OnSearchFieldChanged -> searchInteractor.searchTextState.value = event.text ?: ""
            MainScreenEvent.OnSearchClose -> {
                setState { copy(isInSearch = false) }
                setEffect { MainScreenEffect.SearchWasClosed }
                // Returns the wrist to the tab that was active before search opened.
                wrist.activeBoneIndex = viewState.value.activeTabIndex
            }
            MainScreenEvent.OnRefresh -> {
                val currTabIndex = wrist.activeBoneIndex
                val isSearchAppear = currTabIndex == SEARCH_TAB_INDEX
                // A refresh is ignored while search is open, so no onboarding flag is set and the
                // search index is never copied into activeTabIndex here.
                if (isSearchAppear) return
                setOnBoardingTabFlag(tabIndex = currTabIndex)
                setState { copy(activeTabIndex = currTabIndex) }
            }
            MainScreenEvent.OnNotificationDismissed -> storeNotificationDismissalDecision()
        }
    }

    private fun loadingScheme() {
        loadSchemeJob?.cancel()
        loadSchemeJob = viewModelScope.launch {
            // On success it posts the show event, publishes the containers to state, and hands
            // them to the wrist's first finger, which the code casts to CatalogBone.
            mainScreenInteractor.getMainContainers { MainScreenAdapter().transform(it) }.onSuccess { containers ->
                postAnalyticsEvent(MainScreenAnalyticsEvents.MainShowEvent)
                setState { copy(screenScheme = containers) }
                (wrist.fingers.first().fingertip as CatalogBone).setScheme(containers)

                // The delay runs inside the load job, so a newer load that cancels this job also
                // drops the pending "app_loading" flag. The flag goes to the first GuideController
                // found, checking the wrist first and then its parents.
                delay(3000)
                (arrayOf<Bone>(wrist) + wrist.parents).firstOrNull { it is GuideController }?.let { guideController ->
                    (guideController as GuideController).guideOverlayObserver?.setFlag("app_loading")
                }
            }.onFailure { error ->
                wrist.presentAppDialog(DialogSettings.serverErrorDialog) { dialogResult ->
                    when (dialogResult) {
                        // Both the positive and the close action retry by starting a fresh load.
                        // Any other result leaves the screen without a new scheme.
                        AppDialogResult.PositiveAction, AppDialogResult.CloseAction -> {
                            loadingScheme()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }
    }

    private fun sendEventFromTab(toTabIndex: Int) {
        // Maps the tab being left to its analytics label; for example, moving from feed (1) to
        // profile (3) posts ProfileTabEvent("for_u"). An unknown index gives "".
        val currentTab = when(viewState.value.activeTabIndex) {
            MAIN_TAB_INDEX -> "main"
            FEED_TAB_INDEX -> "for_u"
            REWARD_TAB_INDEX -> "reward"
            PROFILE_TAB_INDEX -> "profile"
            else -> ""
        }
        // The destination chooses the event class; any index other than 0 to 3, the search index
        // included, yields null and nothing is posted.
        val tabEvent: BaseAppMetricaEvent? = when (toTabIndex) {
            MAIN_TAB_INDEX -> MainTabEvent(currentTab)
            FEED_TAB_INDEX -> ForUTabEvent(currentTab)
            REWARD_TAB_INDEX -> RewardTabEvent(currentTab)
            PROFILE_TAB_INDEX -> ProfileTabEvent(currentTab)
            else -> null
        }
        tabEvent?.let { postAnalyticsEvent(it) }
    }

    private fun setOnBoardingTabFlag(tabIndex: Int) {
        // For example, tab 2 sets "rewards_tab_active". The flag reaches the nearest
        // GuideController among the wrist and its parents, and nothing happens if none exists.
        val flag = when (tabIndex) {
            MAIN_TAB_INDEX -> "main_tab_active"
            FEED_TAB_INDEX -> "feed_tab_active"
            REWARD_TAB_INDEX -> "rewards_tab_active"
            PROFILE_TAB_INDEX -> "profile_tab_active"
            else -> ""
        }
        (arrayOf<Bone>(wrist) + wrist.parents).firstOrNull { it is GuideController }?.let { guideController ->
            (guideController as GuideController).guideOverlayObserver?.setFlag(flag)
        }
    }

    /**
     * Every analytics event from this view model goes through this method.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }

    fun sendPushPermissionDialogEvent() {
        postAnalyticsEvent(MainScreenAnalyticsEvents.PushEvent)
    }

    fun sendPushGrantedEvent() {
        // The decision is encoded as "1" for granted; sendPushDeniedEvent sends "0".
        postAnalyticsEvent(MainScreenAnalyticsEvents.PushDecisonEvent("1"))
    }

    fun sendPushDeniedEvent() {
        postAnalyticsEvent(MainScreenAnalyticsEvents.PushDecisonEvent("0"))
    }

    private fun getStoreNotificationDismissalStatus() {
        viewModelScope.launch {
            // The read is asynchronous, so isNotificationDismissed holds the MainScreenState
            // default until it completes.
            val isDismiss = dataStorePreference.getBoolean(isUserDismissNotification)
            setState { copy(isNotificationDismissed = isDismiss) }
        }
    }

    private fun storeNotificationDismissalDecision() {
        // Only true is ever stored, so a dismissal persists for later launches.
        viewModelScope.launch { dataStorePreference.putBoolean(true, isUserDismissNotification) }
    }

    companion object {
        /**
         * Indices 0 to 3 name real tabs, and both analytics labels and onboarding flags are keyed
         * by them. Index 4 marks search mode on the wrist.
         */
        const val MAIN_TAB_INDEX = 0
        const val FEED_TAB_INDEX = 1
        const val REWARD_TAB_INDEX = 2
        const val PROFILE_TAB_INDEX = 3
        const val SEARCH_TAB_INDEX = 4

        const val USER_NOTIFICATION_DISMISSAL = "userNotificationDismissal"
    }
}
