/*
 * Models player events as a closed hierarchy: data classes carry a payload (media item, playback
 * error, timeline, position and duration, subtitle or audio track lists), while data objects mark
 * states with no payload. Because the class is sealed, a `when` over MediaEvent can cover every
 * case without an else branch, and adding a subtype makes such non-exhaustive `when` expressions
 * fail to compile.
 */
package ru.lorveren.player_sdk.core

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import ru.lorveren.player_sdk.core.audio.AudioTrackInformation
import ru.lorveren.player_sdk.core.subtitle.SubtitleInformation

sealed class MediaEvent {
    data class MediaEnded(val mediaItem: MediaItem?) : MediaEvent()
    data class MediaError(val error: PlaybackException) : MediaEvent()
    data class MediaItemTransition(
        val mediaItem: MediaItem?,
        val reason: Int
    ) : MediaEvent()

    data class MediaItemPrepare(val availableSubs: List<SubtitleInformation>,
                                val availableAudio: List<AudioTrackInformation>) : MediaEvent() {
        /**
         * The empty companion object gives a receiver for companion extension functions declared
         * outside this class.
         */
        companion object
    }

    /**
     * Data objects are singletons, so they can be matched with `is` or equality, and toString
     * prints the bare name.
     */
    data object MediaPlayerPrepared : MediaEvent()

    data object MediaIdle : MediaEvent()
    data object MediaPaused : MediaEvent()
    data object MediaBuffering : MediaEvent()
    data object MediaStarted : MediaEvent()
    data object MediaStopped : MediaEvent()
    data object HasSubtitles : MediaEvent()

    data class TimeLineChanged(val timeline: Timeline) : MediaEvent()

    data object CanNext : MediaEvent()
    data object CanPrev : MediaEvent()

    data class PlayerPositionChanged(val currentPosition: Long, val duration: Long) : MediaEvent()
    data class SubtitleTextChanged(val text: String?) : MediaEvent()
    data class SubtitlesChanged(val subs: List<SubtitleInformation>) : MediaEvent()
    data object SubtitlesOff : MediaEvent()
}
