/*
 * Closed set of player commands: being sealed, a when over PlayerAction can be exhaustive;
 * commands with arguments are data classes compared by value, and argument-free ones are single
 * data objects.
 */
package ru.lorveren.player_sdk.core

import ru.lorveren.player_sdk.data.MediaContent

sealed class PlayerAction {
    data class SeekTo(val positionMs: Long) : PlayerAction()
    data class SeekBack(val positionMs: Long) : PlayerAction()
    data class ChangedMediaQuality(val mediaContent: MediaContent) : PlayerAction()
    data class ChangeAudioTrackState(val state: AudioTrackState) : PlayerAction()
    data class ChangeSubtitleState(val state: SubtitleState) : PlayerAction()
    /**
     * Carries a playlist index, not a time in milliseconds.
     */
    data class SeekToPosition(val playListPosition: Int) : PlayerAction()
    data object Prepare : PlayerAction()
    data object Play : PlayerAction()
    data object Pause : PlayerAction()
    data object Stop : PlayerAction()
    data object PlayPrev : PlayerAction()
    data object PlayNext : PlayerAction()
}
