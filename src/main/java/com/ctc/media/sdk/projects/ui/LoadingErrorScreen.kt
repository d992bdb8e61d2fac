/*
 * Renders the full-screen fallback for a project that failed to load. Everything it draws comes
 * from the project settings in LocalProjectSettings, so it must run inside a composition that
 * provides them. The box stacks the page's background effects, a status-bar-padded top row holding
 * the shared tool bar, and a centred icon-and-text column. onBack goes straight to the tool bar
 * and is the screen's only way out.
 */
package com.ctc.media.sdk.projects.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.R
import com.ctc.media.sdk.projects.feature.LocalProjectSettings

/**
 * Shown when the project could not be loaded: the page customization's background, icon and
 * error text, under the feature's tool bar, whose action goes back.
 */
@Composable
internal fun LoadingErrorScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    val setting = LocalProjectSettings.current
    val page = setting.customization.loadingErrorPageCustomization
    Box(modifier = modifier.background(page.backgroundColor)) {
        // The effects are drawn first in the Box's scope, so they sit under the tool bar and the
        // centred content drawn after them.
        page.backgroundEffects(this)
        Row(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
            // The tool bar gets an empty title and a default EpisodeInfo (episode 0 of 0), since
            // this screen has no project data to show.
            setting.toolBar(this, "", EpisodeInfo(), onBack)
        }
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(page.iconResId), contentDescription = null)
            Text(text = stringResource(R.string.video_download_error), style = page.errorTextStyle)
        }
    }
}
