/*
 * Builds a MediaPlayer for one content item: it turns off start-when-ready, sets up audio when the
 * underlying player is an ExoPlayer, then sends Prepare and queues the content, in that order.
 */
package com.ctc.media.sdk.player

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.MediaPlayerImpl
import ru.lorveren.player_sdk.core.PlayerAction
import ru.lorveren.player_sdk.data.MediaContent

@OptIn(UnstableApi::class)
class PlayerFactory(private val context: Context) {

    fun buildPlayer(content: MediaContent): MediaPlayer = MediaPlayerImpl(context = context)
        .apply {
            player.playWhenReady = false
            configureAudioFocus(this)
            send(PlayerAction.Prepare)
            playbackQueue.setToQueue(content)
        }

    /**
     * Other player types are left as is. Passing true lets ExoPlayer manage audio focus, and the
     * noisy flag pauses it when output becomes noisy, e.g. headphones unplugged.
     */
    private fun configureAudioFocus(mediaPlayer: MediaPlayer) {
        val player = mediaPlayer.player
        if (player is ExoPlayer) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()
            player.setAudioAttributes(audioAttributes, true)
            player.setHandleAudioBecomingNoisy(true)
        }
    }
}
