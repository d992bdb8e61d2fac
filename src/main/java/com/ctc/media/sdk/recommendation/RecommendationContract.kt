/*
 * Declares the events, the state and the side-effect type that the recommendation view model works
 * with. Events carry user actions and incoming project data. The state keeps the project list, the
 * current selection and a flag that only ever turns on.
 */
package com.ctc.media.sdk.recommendation

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import com.ctc.media.sdk.recommendation.models.RecommendationProject

class RecommendationContract {

    sealed interface RecommendationEvent : ViewEvent {
        data object OnDismissDialog : RecommendationEvent
        data object OnCloseClick : RecommendationEvent
        data class SetSelectedProject(val project: RecommendationProject) : RecommendationEvent
        data class SetProjects(val projects: List<RecommendationProject>) : RecommendationEvent
        data object SeeButtonClick : RecommendationEvent
        /**
         * No event here turns userIsProgress back to false.
         */
        data object UserInProgress : RecommendationEvent
        /**
         * projectIndex counts from the second project in the list, so 0 refers to projects[1].
         */
        data class OnProjectClick(val projectIndex: Int) : RecommendationEvent
    }

    /**
     * selectedProject stays null until SetSelectedProject, or a SetProjects with at least two
     * entries, sets it.
     */
    data class RecommendationState(
        val projects: List<RecommendationProject> = emptyList(),
        val selectedProject: RecommendationProject? = null,
        val userIsProgress: Boolean = false
    ) : ViewState

    sealed interface RecommendationSideEffect : ViewSideEffect
}
