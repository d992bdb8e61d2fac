/*
 * Defines the state, events and side effects of a paged project shelf in the MVI style. Events
 * report project clicks, scroll positions and paging errors, and the single effect requests a
 * retry.
 */
package com.ctc.media.stories_android.blocks.projects.models

import androidx.paging.PagingData
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ProjectShelfContract {

    /**
     * By default the title is empty and the flow completes without emitting any page.
     */
    data class State(
        val title: String = "",
        val projects: Flow<PagingData<ProjectVM>> = emptyFlow(),
    ) : ViewState

    sealed interface Event : ViewEvent {
        data class ProjectClick(val widgetId: Int, val projectId: Int, val deeplink: String, val position: Int) : Event
        data class Scrolling(val position: Int) : Event
        data class ErrorPagingEvent(val error: Throwable): Event
    }

    sealed interface Effect : ViewSideEffect {
        data object RetryLoading : Effect
    }
}
