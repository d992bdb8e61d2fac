/*
 * Draws the video feed screen from a given FeedContract.State and sends every user action back
 * through onSendEvent, keeping no state of its own. A full-size black box stacks three layers: the
 * paging video pager, a centered overlay, and a toast side effect. The overlay shows the
 * configured loader while loading, or a tappable play button while the player is paused.
 */
package com.ctc.media.sdk.feed.ui

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.paging.compose.LazyPagingItems
import com.ctc.media.sdk.R
import com.ctc.media.sdk.feed.FeedContract
import com.ctc.media.sdk.feed.feature.LocalFeedSettings
import com.ctc.media.sdk.feed.feature.FeedLoadingContext
import com.ctc.media.sdk.feed.models.domain.FeedVideoData

@Composable
internal fun VideoFeedContent(
    state: FeedContract.State,
    items: LazyPagingItems<FeedVideoData>,
    onSendEvent: (event: FeedContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val feedSettings = LocalFeedSettings.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Placed first in the Box so the overlay Box below is drawn on top of the video.
        VideoFeedPager(
            items,
            state.playerState.player,
            onSendEvent,
            modifier = Modifier.fillMaxSize(),
            subtitleText = state.subTitle.subTitleText,
            isMuted = state.isMuted
        )

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Order sets priority: while loading, only the loader shows, even if playback is
            // paused. When not loading and playing, neither branch matches and the overlay is
            // empty.
            when {
                state.screenState.isLoading -> {
                    // The loader comes from the LocalFeedSettings composition local read above.
                    feedSettings.loader(FeedLoadingContext.content)
                }

                !state.playerState.isPlaying -> {
                    Image(
                        painter = painterResource(id = R.drawable.player_play_btn),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .pointerInput(Unit) {
                                detectTapGestures {
                                    // The tap only requests a toggle. The button hides once the
                                    // state reports playback.
                                    onSendEvent(FeedContract.Event.Toggle)
                                }
                            }
                    )
                }
            }
        }

        // The toast is shown once per new state.toast value, not on every recomposition.
        if (state.toast != null) {
            val context = LocalContext.current
            LaunchedEffect(state.toast) {
                // Toast.Callback needs API 30. Older versions only show the toast and never send
                // ToastWasHidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val toast = Toast.makeText(context, state.toast, Toast.LENGTH_LONG)
                    // Report the hidden toast so the state can clear it
                    toast.addCallback(object : Toast.Callback() {
                        override fun onToastHidden() {
                            onSendEvent(FeedContract.Event.ToastWasHidden)
                            // The callback unregisters itself once the hide has been reported.
                            toast.removeCallback(this)
                        }
                    })
                    toast.show()
                } else {
                    Toast.makeText(context, state.toast, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
