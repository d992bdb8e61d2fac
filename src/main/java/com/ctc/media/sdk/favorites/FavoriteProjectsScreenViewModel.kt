/*
 * Drives the favorite-projects screen. On Init it takes the repository's paged favorites flow,
 * maps each project to a ProjectVM with the feature's deep-link factory, and stores that flow in
 * state. On GoToProject it reports an analytics event and then routes to the project's deep link.
 * Both paths share the settings.
 */
package com.ctc.media.sdk.favorites

import androidx.lifecycle.viewModelScope
import androidx.paging.map

import com.ctc.media.sdk.analytics.profile.ProfileAnalyticsEvents
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.favorites.models.domain.ProjectVM
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.repositories.FavoritesRepository

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class FavoriteProjectsScreenViewModel(
    private val repo: FavoritesRepository,
    settingsProvider: () -> FavoritesFeatureSettings
) : MviViewModel<FavoriteScreenContract.Event, FavoriteScreenContract.State, Nothing>() {

    /**
     * The provider is called once, at construction.
     */
    val featureSettings = settingsProvider()

    override fun setInitialState(): FavoriteScreenContract.State = FavoriteScreenContract.State()

    override fun handleEvents(event: FavoriteScreenContract.Event) {
        when (event) {
            is FavoriteScreenContract.Event.GoToProject -> {
                // The event is reported before routing and carries the same deep link that the
                // router receives.
                featureSettings.analyticsListener(
                    ProfileAnalyticsEvents.ProfileChooseFavoritedProject(event.deepLink)
                )
                featureSettings.router.goToProject(event.deepLink)
            }

            FavoriteScreenContract.Event.Init -> viewModelScope.launch {
                val flow = repo.getFavoriteProjectsFlow()
                val items = flow.map { pagingData ->
                    pagingData.map { project ->
                        ProjectVM.fromProject(project, featureSettings.deepLinkFactory)
                    }
                }
                // State stores the mapped flow, not loaded items, so isLoading turns false before
                // any page has been fetched.
                setState { this.copy(items = items, isLoading = false) }
            }
        }
    }


}
