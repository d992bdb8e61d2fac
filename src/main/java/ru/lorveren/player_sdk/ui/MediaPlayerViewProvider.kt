/*
 * Builds a Media3 PlayerView for the given Context and attaches whatever mediaPlayer.player
 * returns at call time, so each call yields a new view.
 */
package ru.lorveren.player_sdk.ui

import android.content.Context
import android.view.View
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import ru.lorveren.player_sdk.core.MediaPlayer

class MediaPlayerViewProvider(private val mediaPlayer: MediaPlayer) : PlayerViewProvider {

    @OptIn(UnstableApi::class)
    override fun getPlayerView(context: Context): View {
        val playerView = PlayerView(context)
        playerView.setPlayer(mediaPlayer.player)

        return playerView
    }
}
