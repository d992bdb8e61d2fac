/*
 * Draws a top bar over the project screen: a back icon, the project name taking the spare width,
 * and an episode counter in a monospace font when episode info exists. Its top padding is the root
 * window's status-bar inset, read from a composition local and converted from pixels to dp with
 * the current density.
 */
package com.ctc.media.stories_android.features.project.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat
import com.ctc.media.sdk.projects.ui.EpisodeInfo
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.LocalRootWindowsInsets

@Composable
fun OverlayAppBar(info: EpisodeInfo?, projectName: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // This can be null, and then the bar gets no top padding.
    val rootWindowInsets = (LocalRootWindowsInsets).current
    val density = (LocalDensity).current
    // The inset is in pixels, so a 72 px status bar at density 3 becomes 24.dp.
    val insets = rootWindowInsets?.getInsets(WindowInsetsCompat.Type.statusBars())
    // Keep the bar below the status bar when root insets are known
    val paddingTop = if (insets != null) with(density) { insets.top.toDp() } else 0.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = paddingTop),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the image itself calls onBack, with no extra padding around the tap target.
        Image(
            painter = painterResource(R.drawable.ic_back_v2),
            contentDescription = null,
            modifier = Modifier.clickable { onBack() }
        )
        HSpacer(8)
        // weight(1f) gives the name all the width left after the icon, spacers and counter, so the
        // counter sits at the right edge.
        Text(
            text = projectName,
            modifier = Modifier.weight(1f),
            color = Color.White,
            style = StoriesTheme.typography.headers_h2
        )
        HSpacer(8)
        // When info is null only the counter is left out, and the spacer before it still takes 8
        // units.
        if (info != null) {
            // Episode 3 of 10 shows as "3 — 10". Both colors are white, and the Text color
            // parameter overrides the color set in the style.
            Text(
                text = "${info.episodeNumber} \u2014 ${info.maxEpisodeCount}",
                color = Color.White,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.roboto_mono,
                            variationSettings = FontVariation.Settings(FontVariation.weight(600))
                        )
                    ),
                    lineHeight = 24.sp
                )
            )
        }
    }
}
