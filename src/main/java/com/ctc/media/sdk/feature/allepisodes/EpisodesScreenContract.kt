/*
 * MVI contract for the all-episodes screen: the events the view sends, the immutable state it
 * renders, and an empty effect type. State holds the selected season index together with that
 * season's episodes.
 */
package com.ctc.media.sdk.feature.allepisodes

import com.ctc.media.sdk.feature.allepisodes.feature.EpisodeVO
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.feature.allepisodes.feature.SeasonVO
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewState

class EpisodesScreenContract {

    sealed interface Event : ViewEvent {
        data object Init : Event
        data object GoBack : Event
        /**
         * The index is a position in the seasons list, while EpisodeClick carries an episode id
         * rather than a position.
         */
        data class SeasonClick(val index: Int) : Event
        data class EpisodeClick(val trackId: Int) : Event
        data object ContentAppear : Event
        data object HasVisibleBlockedEpisode : Event
    }

    data class State(
        val selectedSeasonIndex: Int = 0,
        val seasons: List<SeasonVO> = emptyList(),
        val episodes: List<EpisodeVO> = emptyList()
    ) : ViewState

    sealed interface Effect : ViewSideEffect
}
