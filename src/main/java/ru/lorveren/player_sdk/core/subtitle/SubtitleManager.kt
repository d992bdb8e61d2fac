/*
 * Contract for binding an ExoPlayer, listing text tracks, switching between them and turning
 * subtitles on or off.
 */
package ru.lorveren.player_sdk.core.subtitle

import androidx.media3.exoplayer.ExoPlayer

interface SubtitleManager {
    fun turnOn(defaultLanguage: String? = null)

    fun turnOff()

    val availableSubtitles: List<SubtitleInformation>

    fun switch(info: SubtitleInformation)

    fun setPlayer(player: ExoPlayer)
}
