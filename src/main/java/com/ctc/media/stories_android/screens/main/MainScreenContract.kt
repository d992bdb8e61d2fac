/*
 * Defines the main screen's MVI contract: events carry taps, tab activations, search input and
 * refresh requests in, effects signal one-off search open and close transitions, and one immutable
 * state describes the screen.
 */
package com.ctc.media.stories_android.screens.main

import androidx.navigation.NavHostController
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class MainScreenContract {

    sealed interface MainScreenEvent : ViewEvent {

        data class Initialize(var navHostController: NavHostController) : MainScreenEvent

        data object MainTabClick : MainScreenEvent

        data object FeedTabClick : MainScreenEvent

        data object ProfileTabClick : MainScreenEvent

        data object RewardTabClick : MainScreenEvent

        data object SearchClick : MainScreenEvent

        data object OnNotificationDismissed : MainScreenEvent

        data object OnSearchClose : MainScreenEvent

        data class OnSearchFieldChanged(val text: String?) : MainScreenEvent


        data object MainTabActive : MainScreenEvent

        data object FeedTabActive : MainScreenEvent

        data object ProfileActive : MainScreenEvent

        data object RewardTabActive : MainScreenEvent

        data object OnRefresh : MainScreenEvent
    }

    /**
     * Sealed, so a `when` over these effects is exhaustive without an else branch.
     */
    sealed interface MainScreenEffect : ViewSideEffect {

        data object SearchWasClosed : MainScreenEffect

        data object SearchWasAppear : MainScreenEffect
    }

    /**
     * Every field has a default, so a fresh state starts on tab index 0, outside search and with
     * no scheme; isNotificationDismissed is a nullable Boolean, so it can be null as well as true
     * or false.
     */
    data class MainScreenState(
        val activeTabIndex: Int = 0,
        val searchText: String? = null,
        val isInSearch: Boolean = false,
        val screenScheme: ScreenScheme? = null,
        val isNotificationDismissed: Boolean? = false
    ) : ViewState
}
