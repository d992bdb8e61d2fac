/*
 * Draws a dismissible warning row whose text, icon and colours come from app resources and
 * StoriesTheme. It keeps no state. Whether it shows at all is up to the caller, and the close icon
 * only reports onDismiss.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/** The warning the network-risk monitor raises when a VPN seems to be on; the cross closes it. */
@Composable
fun VpnWarningBanner(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of the modifiers matters. statusBarsPadding keeps the row below the status bar.
    // The 16dp padding comes before the background, so it is a margin around the rounded card. The
    // 12dp padding after the background is the card's inner padding.
    Row(
        modifier = modifier
            .statusBarsPadding()
            .padding(16.dp)
            .fillMaxWidth()
            .background(StoriesTheme.colors.white10, RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text the width left by the 24dp icon, so long text wraps instead of
        // pushing the icon off.
        Text(
            text = stringResource(R.string.vpn_warning_text),
            color = StoriesTheme.colors.subtitleTextColor,
            modifier = Modifier.weight(1f),
        )
        // The close icon carries a content description, so screen readers can announce it. Its tap
        // area is the 24dp icon itself.
        Icon(
            painter = painterResource(R.drawable.ic_close_tab),
            contentDescription = stringResource(R.string.vpn_warning_close_content_description),
            modifier = Modifier.size(24.dp).noRippleClickable(onDismiss),
            tint = StoriesTheme.colors.subtitleTextColor
        )
    }
}
