/*
 * Describes the screen's MVI contract: a state with the auto-open project list, a loading flag and
 * an error, and events to load, toggle a project and go back.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes

import com.ctc.media.domain.features.feed.model.AutoOpenProject
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class AutoOpenEpisodeContract {

    sealed interface Effect : ViewSideEffect

    data class ScreenState(
        val data: List<AutoOpenProject> = emptyList(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState

    sealed class Event : ViewEvent {
        data object Init : Event()
        /**
         * Handled as a toggle: the view model flips the project's flag whichever way it currently
         * stands.
         */
        data class AutoOpenDisable(val projectId: Int) : Event()
        data object OnBackPressed : Event()
    }
}
