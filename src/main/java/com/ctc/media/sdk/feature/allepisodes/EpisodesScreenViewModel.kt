/*
 * Drives the all-episodes screen. Init loads seasons from the settings into state, and a season
 * click swaps the shown episode list. An episode click marks an overlay hint, posts analytics and
 * forwards to the click delegate. Back navigation and overlay flags go to delegates without
 * changing state. Settings are read through the config lambda on each call, except screenData.
 */
package com.ctc.media.sdk.feature.allepisodes

import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.analytics.project.SelectSeason
import com.ctc.media.sdk.analytics.project.SelectTrack
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.sdk.projects.models.domain.TrackStatus

class EpisodesScreenViewModel(
    private val config: () -> EpisodesFeatureSettings
) : MviViewModel<EpisodesScreenContract.Event, EpisodesScreenContract.State, Nothing>() {

    /**
     * screenData is read once when the view model is built, so later changes to what config
     * returns do not reach the seasons or episodes in state.
     */
    val screenData = config().screenData

    override fun setInitialState(): EpisodesScreenContract.State =
        EpisodesScreenContract.State(
            selectedSeasonIndex = 0,
            seasons = emptyList(),
            episodes = emptyList()
        )

    override fun handleEvents(event: EpisodesScreenContract.Event) = when (event) {
        EpisodesScreenContract.Event.Init -> {
            setState {
                // Start on the first season that contains a played episode, else the first season
                val selectedSeasonIndex = screenData.seasons
                    .indexOfFirst { season -> season.episodes.any { it.isPlayed } }
                    .coerceAtLeast(0)
                copy(
                    selectedSeasonIndex = selectedSeasonIndex,
                    seasons = screenData.seasons,
                    episodes = screenData.seasons.getOrNull(selectedSeasonIndex)?.episodes.orEmpty(),
                )
            }
        }

        EpisodesScreenContract.Event.GoBack -> {
            config().clickDelegate.goBack()
        }

        is EpisodesScreenContract.Event.SeasonClick -> {
            postAnalyticsEvent(SelectSeason())
            setState {
                copy(
                    selectedSeasonIndex = event.index,
                    episodes = screenData.seasons[event.index].episodes
                )
            }
        }

        is EpisodesScreenContract.Event.EpisodeClick -> {
            // The hint is marked before the delegate click, and the id must exist among
            // screenData's episodes.
            markGuideHint(event.trackId)
            postAnalyticsEvent(
                SelectTrack(
                    screenData.projectId,
                    event.trackId
                )
            )
            config().clickDelegate.onEpisodeClick(event.trackId)
        }

        EpisodesScreenContract.Event.ContentAppear -> {
            config().overlayHintDelegate.setContentAppearFlag()
        }

        EpisodesScreenContract.Event.HasVisibleBlockedEpisode -> {
            config().overlayHintDelegate.setHasBlockedEpisodeFlag()
        }
    }

    // Marks the overlay hint matching the clicked episode's status as shown
    private fun markGuideHint(trackId: Int) {
        val episodes = screenData.seasons.flatMap { it.episodes }
        // first throws NoSuchElementException if no episode in any season has this id.
        val vo = episodes.first { it.id == trackId }
        if (vo.trackStatus == TrackStatus.blocked) {
            config().overlayHintDelegate.markBlockedEpisodeHintAsShown()
        } else {
            config().overlayHintDelegate.markEpisodeHintAsShown()
        }
    }

    fun postAnalyticsEvent(event: SdkAnalyticEvent) {
        config().analyticListener(event)
    }
}
