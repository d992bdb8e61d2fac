/*
 * Declares the events, screen state and side-effect type for the subtitles screen. Init asks for
 * loading, and LanguageIsSelected carries a chosen code and its display title.
 */
package com.ctc.media.sdk.subtitles

import com.ctc.media.sdk.appsettings.models.Settings
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class SubtitlesContract {

    sealed class Event: ViewEvent {
        data object Init: Event()
        data class LanguageIsSelected(val languageCode: String, val variantTitle: String): Event()
    }

    data class ScreenState(
        val settings: Settings? = null,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ): ViewState

    /**
     * Declares no members, so no side effects are defined for this screen.
     */
    sealed interface SideEffect : ViewSideEffect
}
