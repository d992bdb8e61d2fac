/*
 * Composes everything drawn over a trailer from the flags it is given and holds no state of its
 * own. The styling, loader, gradient and tool bar come from LocalTrailerSettings. The outer Box
 * layers the cover, loader and error text under an animated overlay, and every user action is
 * reported through the three callbacks. The caller owns isVisible: a tap calls onToggleOverlay,
 * and the overlay appears or hides only when the caller flips that flag.
 */
package com.ctc.media.sdk.trailer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.projects.ui.VideoThumbnail
import com.ctc.media.sdk.trailer.feature.LocalTrailerSettings
import com.ctc.media.sdk.utils.modifiers.noRippleClickable

/**
 * Over the trailer: the cover until the video plays or when it failed (then with the error text),
 * the settings' loader while loading, and, while visible, over the settings' gradient, their tool
 * bar with the title, the play/pause button, the description and the way back to the series. A tap
 * anywhere toggles it.
 */
@Composable
internal fun TrailerOverlay(
    projectTitle: String,
    projectDescription: String,
    projectCoverUrl: String?,
    isVisible: Boolean,
    isPlaying: Boolean,
    isLoading: Boolean,
    isError: Boolean,
    onBackToSeries: () -> Unit,
    onToggleOverlay: () -> Unit,
    onTogglePlayPause: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val settings = LocalTrailerSettings.current
    Box(modifier = modifier.noRippleClickable(onToggleOverlay)) {
        // The cover is drawn only while loading or after an error. With neither flag set, whatever
        // is underneath this overlay shows through.
        if (isLoading || isError) VideoThumbnail(url = projectCoverUrl)
        if (isLoading) settings.loader(this)
        if (isError) {
            Text(
                text = stringResource(R.string.video_download_error),
                style = settings.errorTextStyle(),
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // The overlay stays hidden during loading even when isVisible is true. For example,
        // isVisible=true with isLoading=true shows only the cover and the loader.
        AnimatedVisibility(visible = isVisible && !isLoading, modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize().background(settings.overlayBackground())) {
                Row(modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(16.dp)) {
                    // An empty projectTitle falls back to the trailer_top_bar_title string. The
                    // tool bar's action is onBackToSeries.
                    settings.toolBar(this, projectTitle.ifEmpty { stringResource(R.string.trailer_top_bar_title) }, onBackToSeries)
                }
                // After an error the play/pause control is dropped, leaving the tool bar, the
                // description and the back button.
                if (!isError) {
                    // The image shows pause while playing and play otherwise, and a tap on it
                    // reports onTogglePlayPause.
                    Image(
                        painter = painterResource(if (isPlaying) R.drawable.player_pause_button else R.drawable.player_play_btn),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center).size(64.dp).noRippleClickable(onTogglePlayPause),
                    )
                }
                Column(
                    modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = projectDescription,
                        style = settings.descriptionTextStyle(),
                        modifier = Modifier.padding(horizontal = settings.descriptionHorizontalPadding()),
                    )
                    // This button and the tool bar share onBackToSeries, so both leave the trailer
                    // the same way.
                    Button(onClick = onBackToSeries) { Text(text = stringResource(R.string.see)) }
                }
            }
        }
    }
}
