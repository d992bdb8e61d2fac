/*
 * Contract for binding an ExoPlayer, listing its audio tracks and switching to one of them.
 */
package ru.lorveren.player_sdk.core.audio

import androidx.media3.exoplayer.ExoPlayer

interface AudioTrackManager {
    val availableAudioTrack: List<AudioTrackInformation>

    fun switch(info: AudioTrackInformation)

    fun setPlayer(player: ExoPlayer)
}
