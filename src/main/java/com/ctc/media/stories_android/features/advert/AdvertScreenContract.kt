/*
 * Declares the MVI contract for the advert screen. It has a state with a loading flag and the
 * remaining time as text, plus the events the view sends to the view model.
 */
package com.ctc.media.stories_android.features.advert

import android.content.Context
import android.view.ViewGroup

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class AdvertScreenContract {
    data class State(
        val isLoading: Boolean = false,
        val timeLeft: String = "0",
    ) : ViewState

    sealed interface Event : ViewEvent {
        data object CloseScreenByUser : Event
        data class InitSdk(val container: ViewGroup, val context: Context) : Event
        data class ChangeProgress(
            val progressMessage: String
        ) : Event
    }

    /**
     * No subtypes are declared here, so this contract defines no side effects.
     */
    sealed interface Effect : ViewSideEffect
}
