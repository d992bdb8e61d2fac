/*
 * Bridges an ExoPlayer to Horus error reporting: it listens on the attached player, forwards each
 * playback error to the inherited videoError, and passes media content on to its
 * ExoplayerHorusScope.
 */
package com.ctc.media.stories_android.core.services.horus.controllers

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.ctc.media.stories_android.core.services.horus.scopes.ExoplayerHorusScope

import org.kodein.di.DI

import ru.lorveren.player_sdk.data.MediaContent

class ExoPLayerHorusController(
    override val di: DI,
    private val scope: ExoplayerHorusScope
) : HorusController(di, scope), Player.Listener {

    private var exoPlayer: ExoPlayer? = null

    /**
     * Detaches from the previous player first, so swapping players never leaves this listener
     * registered on two players at once.
     */
    fun setPlayer(player: ExoPlayer) {
        exoPlayer?.removeListener(this)
        exoPlayer = player
        exoPlayer?.addListener(this)
    }

    override fun onPlayerError(error: PlaybackException) {
        videoError(error)
    }

    override fun onClear() {
        exoPlayer?.removeListener(this)
    }

    fun setMediaContent(mediaContent: MediaContent?) {
        scope.setMediaContent(mediaContent)
    }
}
