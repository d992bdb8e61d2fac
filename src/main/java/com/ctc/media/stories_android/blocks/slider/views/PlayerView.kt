/*
 * Shows a video slide by hosting a media3 PlayerView inside Compose, with a mute toggle overlaid
 * at the bottom-start corner. SlideWithPlayer gets one view from rememberPlayerView that is kept
 * across recompositions, and the player lambda is re-read on each recomposition. The caller owns
 * the mute state: the button only reports the inverted value through onMuteClick.
 */
package com.ctc.media.stories_android.blocks.slider.views

import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.ctc.media.stories_android.R

@Composable
fun BoxWithConstraintsScope.SlideWithPlayer(player: () -> ExoPlayer?, isMuted: Boolean, onMuteClick: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val view = rememberPlayerView(player)
    AndroidView({ view }, modifier)
    IconButton({ onMuteClick(!isMuted) }, Modifier.align(Alignment.BottomStart).padding(8.dp).size(24.dp)) {
        Image(painterResource(if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_on), null)
    }
}

@Composable
fun rememberPlayerView(player: () -> ExoPlayer?): PlayerView {
    val context = LocalContext.current
    val view = remember {
        PlayerView(context).apply {
            // Both -1 values are MATCH_PARENT, so the view fills the AndroidView's bounds.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            useController = false
            subtitleView?.isVisible = false
            // Zoom scales the video to fill the frame and crops the overflow instead of
            // letterboxing.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }
    // Because player() is invoked during composition, a different instance returned on
    // recomposition changes the effect key below.
    val state = rememberUpdatedState(player())
    // Re-attach the view whenever the supplied player instance changes
    LaunchedEffect(state.value) {
        // The previous player's last frame is cleared instead of lingering while the new one
        // starts.
        view.setKeepContentOnPlayerReset(false)
        view.player = state.value
    }
    DisposableEffect(view) {
        // Unbinds the player when the view leaves composition, so it stops rendering into a
        // discarded view.
        onDispose { view.player = null }
    }
    return view
}
