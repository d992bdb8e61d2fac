/*
 * Drives the recommendation dialog. Each event either replaces the state through setState with a
 * copy, or calls the router to go back or open a project link. SetProjects has to arrive before
 * the click events, because SeeButtonClick and OnProjectClick read the current viewState value.
 */
package com.ctc.media.sdk.recommendation

import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.recommendation.feature.RecommendationFeatureSettings

internal class RecommendationViewModel(
    private val config: RecommendationFeatureSettings
) : MviViewModel<RecommendationContract.RecommendationEvent, RecommendationContract.RecommendationState, RecommendationContract.RecommendationSideEffect>() {

    override fun setInitialState(): RecommendationContract.RecommendationState =
        RecommendationContract.RecommendationState()

    override fun handleEvents(event: RecommendationContract.RecommendationEvent) {
        when (event) {
            // Dismissing the dialog and pressing the close button both go back through the router,
            // and neither changes the state.
            RecommendationContract.RecommendationEvent.OnDismissDialog -> config.router.back()
            RecommendationContract.RecommendationEvent.OnCloseClick -> config.router.back()
            is RecommendationContract.RecommendationEvent.SetSelectedProject -> setState { copy(selectedProject = event.project) }
            is RecommendationContract.RecommendationEvent.SetProjects -> setState {
                // Duplicates by projectId are removed, but selectedProject is read from the raw
                // list; with fewer than two entries nothing is selected, and with [a, a, b] the
                // selection is the second a.
                copy(
                    projects = event.projects.distinctBy { it.projectId },
                    selectedProject = event.projects.getOrNull(1)
                )
            }

            RecommendationContract.RecommendationEvent.SeeButtonClick -> {
                // Nothing happens when no project is selected, for example after a SetProjects
                // with a single entry.
                viewState.value.selectedProject?.let { project ->
                    config.router.openProject(project.link)
                }
            }

            RecommendationContract.RecommendationEvent.UserInProgress -> {
                val state = viewState.value

                // This guard stops repeated events from issuing another state update once the flag
                // is already true.
                if (!state.userIsProgress) {
                    setState { copy(userIsProgress = true) }
                }
            }

            is RecommendationContract.RecommendationEvent.OnProjectClick -> {
                // With deduplicated projects [a, b, c], index 0 opens b's link and index 2 throws
                // IndexOutOfBoundsException. With an empty list, every index throws.
                val state = viewState.value

                // The project index is counted without the first project
                config.router
                    .openProject(
                        state.projects
                            .drop(1)[event.projectIndex]
                            .link
                    )
            }
        }
    }
}
