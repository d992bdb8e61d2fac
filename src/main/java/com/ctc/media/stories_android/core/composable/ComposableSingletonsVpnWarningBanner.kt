/*
 * Holds one composable lambda that draws a 24 dp close icon from the app's drawables, tinted with
 * the theme's subtitle text color, with a localized content description read by accessibility
 * services; no click handling is attached here.
 */
package com.ctc.media.stories_android.core.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme

object `ComposableSingletons$VpnWarningBannerKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_tab),
            contentDescription = stringResource(R.string.vpn_warning_close_content_description),
            modifier = Modifier.size(24.dp),
            tint = StoriesTheme.colors.subtitleTextColor
        )
    }
}
