/*
 * Defines the MVI contract for a project playback screen: the events the UI sends, the immutable
 * state it renders, and the one-off side effects it receives. ProjectState stores the current
 * season and track as list indexes, not ids. The extension functions at the end turn those indexes
 * back into track data. When the project or the indexed entry is missing, they return -1 or null.
 */
package com.ctc.media.sdk.projects.ui

import androidx.compose.foundation.pager.PagerState
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import com.ctc.media.sdk.projects.models.domain.ComplexProjectDetails
import com.ctc.media.sdk.projects.models.domain.ComplexTrackDetails

class ProjectContract {
    sealed interface ProjectEvent : ViewEvent {
        data object Init : ProjectEvent
        data object UnMute : ProjectEvent
        data object Mute : ProjectEvent
        data object OnSwipe : ProjectEvent
        data object Play : ProjectEvent
        data object Share : ProjectEvent
        /**
         * Captures a track position and the project details it belongs to, so the position can be
         * resolved without reading the current state.
         */
        data class PlayMediaItemAt(val position: Int, val projectInformation: ComplexProjectDetails) : ProjectEvent {
            /**
             * Resolved once at construction from the project's flat tracks list. It is null when
             * the position is out of range, for example position 5 with only 3 tracks.
             */
            val trackId: Int? = projectInformation.tracks.getOrNull(position)?.trackId
        }

        data object Pause : ProjectEvent
        data object OnFavorite : ProjectEvent
        data object OnLike : ProjectEvent
        data class SeekTo(val timelineInfo: TimelineInfo) : ProjectEvent
        data object GoBack : ProjectEvent
        data object LanguageSettings : ProjectEvent
        data object FirstFrameWasRendered : ProjectEvent
        data object AllEpisodes : ProjectEvent
        data object OverlayClick : ProjectEvent

        data object ShowTrailer : ProjectEvent

        data object ShowProjectInfo : ProjectEvent

        data class ChangeTimeline(val timelineInfo: TimelineInfo) : ProjectEvent

        data class TimeLinePressed(val isPressed: Boolean, val timelineInfo: TimelineInfo) : ProjectEvent
    }


    /**
     * currentSeason and currentTrack are zero-based indexes. isLoading starts true, while the
     * default screenState is a Player that is not loading.
     */
    data class ProjectState(
        val projectInformation: ComplexProjectDetails? = null,
        val currentSeason: Int = 0,
        val currentTrack: Int = 0,
        val playerState: PlayerState = PlayerState(),
        val overlayState: OverlayState = OverlayState(),
        val screenState: ScreenState = ScreenState.Player(),
        val subtitleState: SubtitleState = SubtitleState(),
        val audioState: AudioState = AudioState(),
        val pagerState: PagerState? = null,
        val isLoading: Boolean = true,
        val isBuffering: Boolean = false,
    ) : ViewState {

        data class OverlayState(
            val isVisible: Boolean = false,
            val isPlaying: Boolean = false,
            val isLoading: Boolean = false,


            val projectTitle: String = "",
            val projectDescription: String = "",
            val projectCoverUrl: String? = null,

            val episodeInfo: EpisodeInfo = EpisodeInfo(),

            val timelineInfo: TimelineInfo = TimelineInfo(),

            val hasSubtitles: Boolean = false,
            val subtitleText: String? = null,
            val isLiked: SelectableComponentState = SelectableComponentState.Loading,
            val isFavorite: SelectableComponentState = SelectableComponentState.Loading,

            val hasTrailer: Boolean = false,
            val isCurrentTrackTrailer: Boolean = false,

            val isMuted: SelectableComponentState = SelectableComponentState.UnSelected
        )

        /**
         * The base default is isLoading = true, so LoadingError reports loading as true. Both data
         * subclasses default it to false.
         */
        sealed class ScreenState(open val isLoading: Boolean = true) {
            data class Thumbnail(
                override val isLoading: Boolean = false,
                val isBlocked: Boolean = false,
            ) : ScreenState(isLoading)

            data class Player(
                override val isLoading: Boolean = false
            ) : ScreenState(isLoading)

            data object LoadingError : ScreenState()

            /**
             * Only Thumbnail and Player carry their own flag and are copied. LoadingError is
             * returned unchanged.
             */
            fun setLoading(isLoading: Boolean): ScreenState = when (this) {
                is Thumbnail -> this.copy(isLoading = isLoading)
                is Player -> this.copy(isLoading = isLoading)
                else -> this
            }
        }
    }

    sealed interface SideEffect : ViewSideEffect {
        /**
         * Asks the UI to move to a position, presumably the pager held in ProjectState.
         */
        data class MoveToPosition(val position: Int) : SideEffect
    }
}

/**
 * Indexes the flat tracks list with currentTrack and returns -1 when there is no project or no
 * track at that index.
 */
fun ProjectContract.ProjectState.getCurrentTrackId(): Int {
    return projectInformation?.tracks?.getOrNull(currentTrack)?.trackId ?: -1
}

fun ProjectContract.ProjectState.getCurrentTrack(): ComplexTrackDetails? {
    // Here currentTrack indexes the selected season's track list rather than the flat list. The
    // result is null if the project, season or track is absent.
    return projectInformation?.seasons?.getOrNull(currentSeason)?.tracks?.getOrNull(currentTrack)
}

/**
 * Uses the same flat-list lookup as getCurrentTrackId, falling back to -1.
 */
fun ProjectContract.ProjectState.getCurrentTrackNumber(): Int {
    return projectInformation?.tracks?.getOrNull(currentTrack)?.trackNumber ?: -1
}
