/*
 * Reports an ExoPlayer's playback errors to Horus. The controller registers itself as a player
 * listener when it is built and sends each playback error on as a video error event.
 * setMediaContent only passes the content to the scope.
 */
package com.ctc.media.sdk.services.horus.controllers

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ctc.media.sdk.services.horus.HorusService
import com.ctc.media.sdk.services.horus.scopes.ExoplayerHorusScope
import ru.lorveren.player_sdk.data.MediaContent

class ExoPLayerHorusController(
    service: HorusService,
    private val scope: ExoplayerHorusScope,
    private val exoPlayer: ExoPlayer
) : HorusController(service, scope), Player.Listener {

    init {
        exoPlayer.addListener(this)
    }

    override fun onPlayerError(error: PlaybackException) {
        this.videoError(error)
    }

    override fun onClear() {
        // Removes the listener so the player stops holding this controller and stops sending it
        // errors.
        exoPlayer.removeListener(this)
    }

    fun setMediaContent(mediaContent: MediaContent) {
        scope.setMediaContent(mediaContent)
    }
}
