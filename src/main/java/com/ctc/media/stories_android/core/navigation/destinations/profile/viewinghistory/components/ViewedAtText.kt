/*
 * Shows when an item was viewed as relative text in the secondary text colour.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.core.ext.toRelativeTime
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import org.joda.time.DateTime

@Composable
fun ViewedAtText(timeMillis: Long, modifier: Modifier = Modifier) {
    // Joda's DateTime(long) reads the value as epoch milliseconds in the default time zone.
    val time = DateTime(timeMillis)

    Text(
        text = time.toRelativeTime(),
        color = StoriesTheme.colors.textSecondaryV2,
        style = StoriesTheme.typography.body_t4,
        modifier = Modifier.padding(vertical = 12.dp),
    )
}
