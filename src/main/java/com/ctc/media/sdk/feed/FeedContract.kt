/*
 * Describes the video feed screen's MVI contract: the events it handles, a side-effect type with
 * no members, and the immutable state it renders. State nests paged feed items with loading, error
 * and keep-screen-on flags, the player and whether it plays, subtitle data, an optional toast text
 * and a mute flag.
 */
package com.ctc.media.sdk.feed

import androidx.media3.common.Player
import androidx.paging.PagingData
import com.ctc.media.sdk.feed.models.domain.FeedVideoData
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.lorveren.player_sdk.core.subtitle.SubtitleInformation

class FeedContract {
    sealed class Event : ViewEvent {
        data object Init : Event()
        data object FirstFrameWasRendered : Event()
        data class KeepScreenOn(val isKeepScreenOn: Boolean) : Event()
        /**
         * The item is nullable, so a handler may receive a position with no video data.
         */
        data class PlayMediaItemAt(val position: Int, val item: FeedVideoData?) : Event()
        data object Play : Event()
        data object Pause : Event()
        data object Mute : Event()
        data object Toggle : Event()
        data class Share(val data: FeedVideoData) : Event()
        /**
         * Being a data class, its equality includes the callback lambda, so two events with equal
         * fields but different lambdas compare unequal; OnLikeClick behaves the same.
         */
        data class OnFavoriteClick(val projectId: Int, val trackId: Int, val isInFavorite: Boolean, val callback: (isInFavorite: Boolean) -> Unit) : Event()
        data class OnLikeClick(val trackId: Int, val projectId: Int, val isLiked: Boolean, val callback: (isLiked: Boolean) -> Unit) : Event()
        data object Unmute : Event()
        data object OnSwipe : Event()
        data object Retry : Event()
        data object ToastWasHidden : Event()
        data object LoadingError : Event()
        data object ContentDidAppeared : Event()
        data object ContentDisAppeared : Event()
        data class WatchFullVideo(val deepLink: String?, val projectId: Int?) : Event()
        data class AllVideos(val deepLink: String?) : Event()
    }

    sealed interface Effect : ViewSideEffect

    /**
     * A default State starts muted, with no player, toast or subtitles, not loading and without an
     * error.
     */
    data class State(
        val screenState: ScreenState = ScreenState(),
        val playerState: PlayerState = PlayerState(),
        val toast: String? = null,
        val subTitle: SubtitleState = SubtitleState(),
        val isMuted: Boolean = true
    ) : ViewState {
        data class ScreenState(
            // The default flow builds an empty PagingData but emits nothing
            val items: Flow<PagingData<FeedVideoData>> = flow { PagingData.empty<FeedVideoData>() },
            val isLoading: Boolean = false,
            val error: Throwable? = null,
            val isKeepScreenOn: Boolean = false
        )

        /**
         * The player may be null, and isPlaying is kept separately from it.
         */
        data class PlayerState(
            val player: Player? = null,
            val isPlaying: Boolean = false
        )

        data class SubtitleState(
            val availableSubs: List<SubtitleInformation> = emptyList(),
            val subTitleText: String? = null

        )

    }
}
