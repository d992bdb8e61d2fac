/*
 * Holds two prebuilt composable lambdas: one centers a loading indicator inside a box, the other
 * draws the project top bar from a name, optional episode info and a back callback.
 */
package com.ctc.media.stories_android.features.project.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ctc.media.sdk.projects.ui.EpisodeInfo
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.stories_android.features.project.overlay.OverlayAppBar

object ComposableSingletonsProjectScreen {
    /**
     * Has to run inside a BoxScope, because align(Alignment.Center) is only available there.
     */
    internal val lambda1: @Composable BoxScope.() -> Unit = {
        ProgressIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }

    /**
     * Takes (projectName, info, onBack) but passes info first, because OverlayAppBar's parameter
     * order differs.
     */
    internal val lambda2: @Composable RowScope.(projectName: String, info: EpisodeInfo?, onBack: () -> Unit) -> Unit =
        { projectName, info, onBack ->
            OverlayAppBar(
                info,
                projectName,
                onBack,
                Modifier.fillMaxWidth()
            )
        }
}
