/*
 * Draws a round gradient badge for a track. An episode shows its number as text and a trailer
 * shows a trailer icon, both centered in the circle.
 */
package com.ctc.media.stories_android.features.like

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ctc.media.sdk.favorites.models.domain.TrackName
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.extensions.gradientCircle
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
public fun TrackTileBadge(
    track: TrackName,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before gradientCircle, so size or padding passed in shapes the
    // circle.
    Box(
        modifier = modifier.gradientCircle(),
        contentAlignment = Alignment.Center
    ) {
        when (track) {
            is TrackName.Episode -> {
                // The episode number is printed with plain toString, so episode 12 shows as "12".
                Text(
                    text = track.number.toString(),
                    color = StoriesTheme.colors.textPrimary,
                    style = StoriesTheme.typography.headers_h3
                )
            }

            TrackName.Trailer -> {
                // A null contentDescription leaves the icon unannounced by accessibility services.
                Image(
                    painter = painterResource(R.drawable.ic_trailer),
                    contentDescription = null
                )
            }
        }
    }
}
