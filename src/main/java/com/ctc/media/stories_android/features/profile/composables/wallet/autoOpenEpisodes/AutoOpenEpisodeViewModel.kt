/*
 * Drives a list of auto-open projects from UI events. Init calls loadData, which fetches projects
 * from the interactor in viewModelScope and maps them into the state. A failed fetch clears
 * loading, posts an error analytics event and shows a server error dialog that retries loadData. A
 * toggle asks the interactor whether the project is auto-open, removes or adds it, and flips the
 * flag in the local list. Back navigation, dialogs and the analytics DI container all come through
 * screenBone.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes

import androidx.lifecycle.viewModelScope
import org.kodein.di.instance
import org.kodein.di.direct
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.AnalyticEvent

import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.domain.features.feed.model.AutoOpenProject
import com.ctc.media.sdk.projects.AutoOpenProjectsInteractor
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.stories_android.core.dialogs.DialogSettings
import com.ctc.media.stories_android.core.ext.presentAppDialog
import com.ctc.media.stories_android.core.ext.showServerErrorDialog
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.AutoOpenEpisodeScreenBone
import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeContract.Effect
import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeContract.Event
import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeContract.ScreenState

import kotlinx.coroutines.launch

import pro.sollarex.bones.extensions.goBack

class AutoOpenEpisodeViewModel(
    private val screenBone: AutoOpenEpisodeScreenBone,
    private val autoOpenProjectInteractor: AutoOpenProjectsInteractor
) : MviViewModel<Event, ScreenState, Effect>() {

    override fun setInitialState(): ScreenState = ScreenState()

    override fun handleEvents(event: Event) {
        when (event) {
            is Event.AutoOpenDisable -> changeAutoOpenChecked(event.projectId)
            Event.Init -> loadData()
            Event.OnBackPressed -> screenBone.goBack()
        }
    }

    /**
     * removeFromAutoOpen launches its own coroutine, so the local flip below can happen before the
     * removal and the reload after it finish; that reload then replaces the whole list.
     */
    private fun changeAutoOpenChecked(projectId: Int) {
        viewModelScope.launch {
            if (autoOpenProjectInteractor.isProjectsTrackAutoOpen(projectId)) {
                removeFromAutoOpen(projectId)
            } else {
                autoOpenProjectInteractor.setAutoOpenProject(projectId)
            }
            // Flips isAutoOpen only on the matching entry, e.g. project 7 going from true to
            // false; other entries stay unchanged.
            setState { copy(data = viewState.value.data.map { if (it.projectId == projectId) it.copy(isAutoOpen = !it.isAutoOpen) else it }) }
        }
    }

    private fun removeFromAutoOpen(projectId: Int) {
        viewModelScope.launch {
            autoOpenProjectInteractor.removeAutoOpenProject(projectId)
            loadData()
        }
    }

    private fun loadData() {
        setLoading(true)
        // The catch covers only starting the coroutine; fetch failures arrive as a failed Result
        // and are handled in onFailure, with an empty message when none is given.
        try {
            viewModelScope.launch {
                val result = autoOpenProjectInteractor.getAutoOpenProjects()
                result.onSuccess(::loadProjects)
                result.onFailure {
                    setLoading(false)
                    postAnalyticsEvent(CommonAnalyticsEvents.Error("profile", it.message ?: ""))
                    screenBone.showServerErrorDialog(::loadData)
                }
            }
        } catch (e: Throwable) {
            setLoading(false)

            viewModelScope.launch {
                screenBone.presentAppDialog(DialogSettings.networkErrorSettings) { }
            }
        }
    }

    private fun loadProjects(projects: List<Project>) {
        // Every fetched project is marked auto-open, and a missing image gallery becomes an empty
        // list; the new list replaces the old one and clears loading.
        val list = projects.map { project ->
            AutoOpenProject(
                projectId = project.id,
                gallery = project.attributes.imageGallery?.resizes ?: listOf(),
                isAutoOpen = true,
                title = project.attributes.title,
                contentType = project.attributes.contentType
            )
        }
        setState { copy(data = list, isLoading = false) }
    }

    private fun setLoading(isLoading: Boolean) = setState { copy(isLoading = isLoading) }

    private fun postAnalyticsEvent(event: AnalyticEvent) {
        // Resolves AnalyticService from screenBone's DI container on each call.
        screenBone.di.direct.instance<AnalyticService>().post(event)
    }
}
