/*
 * Groups the trailer screen's state, user events and one-off side effects as types built on the
 * shared ViewState, ViewEvent and ViewSideEffect markers.
 */
package com.ctc.media.sdk.trailer.ui

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

/**
 * A default TrailerState starts loading with the overlay shown, nothing playing, no error, and
 * zero position and duration.
 */
class TrailerContract {

    // Состояние экрана
    data class TrailerState(
        val projectTitle: String = "",
        val projectDescription: String = "",
        val projectCoverUrl: String? = null,
        val isPlaying: Boolean = false,
        val isLoading: Boolean = true,
        val isOverlayVisible: Boolean = true,
        val isError: Boolean = false,
        val currentPosition: Long = 0L,
        val duration: Long = 0L,
    ) : ViewState

    sealed interface TrailerEvent : ViewEvent {
        data object Init : TrailerEvent
        data object Play : TrailerEvent
        data object Pause : TrailerEvent
        data object OverlayClick : TrailerEvent
        data object BackToSeries : TrailerEvent
    }

    /**
     * NavigateBack is the only side effect here.
     */
    sealed interface TrailerSideEffect : ViewSideEffect {
        data object NavigateBack : TrailerSideEffect
    }
}
