/*
 * Shows one badge per viewing-history entry: a trailer icon when the track number is 0, otherwise
 * a formatted season/episode label. Both branches use the same 32dp gradient-rounded background
 * from the caller's modifier, with different inner padding.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.extensions.gradientRounded
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun EpisodeInfoBadge(
    attribute: ViewingHistoryAttributes,
    modifier: Modifier = Modifier,
) {
    // Track number 0 marks a trailer
    if (attribute.trackNumber == 0) {
        // The icon has no content description, so accessibility services announce nothing for it.
        Image(
            painter = painterResource(R.drawable.ic_trailer),
            contentDescription = null,
            modifier = modifier
                .gradientRounded(32.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
        )
    } else {
        // The season and track numbers fill the format arguments in that order; for example,
        // season 2, track 5 passes (2, 5). gradientRounded comes before padding, so the 8/12dp
        // padding sits inside the gradient.
        Text(
            text = stringResource(
                R.string.profile_open_episodes_label,
                attribute.seasonNumber,
                attribute.trackNumber,
            ),
            style = StoriesTheme.typography.headers_h3,
            color = StoriesTheme.colors.textPrimary,
            modifier = modifier
                .gradientRounded(32.dp)
                .padding(horizontal = 8.dp, vertical = 12.dp),
        )
    }
}
