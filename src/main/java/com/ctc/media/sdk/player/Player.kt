/*
 * Binds a Media3 Player to Compose: one helper builds a single controller-less PlayerView and
 * attaches the player while it is in composition, the other forwards three player callbacks to a
 * handler as event constants.
 */
package com.ctc.media.sdk.player

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
fun rememberPlayerView(player: Player, resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FILL): PlayerView {
    val context = LocalContext.current
    // Unkeyed, so the view is built once; later resizeMode or context changes do not rebuild it.
    val playerView = remember {
        PlayerView(context).apply {
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            useController = false

            subtitleView?.visibility = View.GONE
            this.resizeMode = resizeMode

            setShowBuffering(0)
        }
    }

    // When a different player arrives, onDispose detaches the old one before the new one is
    // attached.
    DisposableEffect(player) {
        playerView.player = player
        onDispose {
            playerView.player = null
        }
    }
    return playerView
}

@Composable
fun PlayerListener(player: Player, onEvent: (Int) -> Unit) {
    // onEvent is captured when the effect starts; a new lambda takes effect only after the player
    // changes.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                onEvent(Player.EVENT_RENDERED_FIRST_FRAME)
            }
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Only automatic advances to the next item count; seeks, repeats and playlist
                // changes are not reported.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    onEvent(Player.EVENT_MEDIA_ITEM_TRANSITION)
                }
            }
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                onEvent(Player.EVENT_PLAYER_ERROR)
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
        }
    }
}
