/*
 * Lays out a rewards offer: an uppercase title, a description, then five identical rows that each
 * show a TV icon, a coin icon, a fixed +15 amount and a small button. AdContent emits its children
 * straight into the caller's layout without wrapping them, so the height spacers assume a vertical
 * parent such as a column.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.buttons.AppTextButtonSmall
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun AdContent(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(R.string.reward_ad_title).uppercase(),
        modifier = Modifier.fillMaxWidth(),
        color = StoriesTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        style = StoriesTheme.typography.h1
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.reward_ad_description),
        modifier = Modifier.fillMaxWidth(),
        color = StoriesTheme.colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        style = StoriesTheme.typography.t2
    )
    Spacer(Modifier.height(32.dp))
    // Only the first row passes true, so only its button gets the extra horizontal padding.
    AdRow(true)
    AdRow()
    AdRow()
    AdRow()
    AdRow()
}

@Composable
private fun AdRow(
    withHorizontalPadding: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // Null descriptions mark the icons as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_tv),
            contentDescription = null,
        )
        Spacer(Modifier.width(16.dp))
        Image(
            painter = painterResource(R.drawable.ic_coin),
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "+15",
            color = StoriesTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            style = StoriesTheme.typography.h1
        )
        // The weighted spacer takes all the width left over in the row, which pushes the button to
        // the end edge.
        Spacer(Modifier.weight(1f))
        AppTextButtonSmall(
            buttonText = stringResource(R.string.reward_ad_button),
            onClick = {  },
            modifier = if (withHorizontalPadding) Modifier.padding(horizontal = 8.dp) else Modifier,
        )
    }
    // This spacer sits outside the Row, so it goes into the caller's layout after every row,
    // including the last, leaving a 32 dp gap below each one.
    Spacer(Modifier.height(32.dp))
}
