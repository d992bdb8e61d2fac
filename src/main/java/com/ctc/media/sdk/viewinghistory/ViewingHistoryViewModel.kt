/*
 * Drives the viewing-history screen. Init loads the repository's paged history into state.
 * GoToTrack first reports an analytics event and then asks the router to open the chosen project
 * and track. Both paths share settings, which are read once at construction.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.lifecycle.viewModelScope
import com.ctc.media.sdk.analytics.profile.ProfileAnalyticsEvents
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract.Event
import com.ctc.media.sdk.viewinghistory.ViewingHistoryContract.ScreenState
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings
import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal class ViewingHistoryViewModel(
    settingProvider: () -> ViewingHistoryFeatureSettings,
    private val userViewingHistoryRepository: UserViewingHistoryRepository
) : MviViewModel<Event, ScreenState, Nothing>() {

    /**
     * The provider is invoked only once, so this one settings object serves every later event.
     */
    val settings = settingProvider.invoke()

    override fun setInitialState(): ScreenState = ScreenState()

    override fun handleEvents(event: Event) {
        when (event) {
            is Event.GoToTrack -> {
                settings.analyticsListener.invoke(
                    ProfileAnalyticsEvents.ProfileChooseHistoryProject(
                        projectId = event.projectId,
                        trackId = event.trackId,
                        trackNumber = event.trackNumber,
                        position = event.position
                    )
                )
                settings.router.openProject(
                    projectId = event.projectId,
                    trackId = event.trackId
                )
            }

            Event.Init -> {
                loadData()
            }
        }
    }

    /**
     * The state stores the flow itself, not collected pages. Because the flow is cold, catch runs
     * only once the UI collects it and the upstream throws.
     */
    private fun loadData() {
        setLoading(isLoading = true)
        viewModelScope.launch {
            val flow = userViewingHistoryRepository.getViewingHistoryPaging()
                .catch {
                    setLoading(isLoading = false)
                    // The repeat action calls loadData again, which raises the loading flag and
                    // stores a fresh flow.
                    settings.router.presentErrorDialog(onRepeat = { loadData() })
                }
            // Storing the flow also resets isLoading to false and error to null, before any page
            // has arrived.
            setState { ScreenState(data = flow) }
        }
    }

    // Replaces the whole state, so the current data flow is reset to empty.
    private fun setLoading(isLoading: Boolean) {
        setState { ScreenState(isLoading = isLoading) }
    }
}
