/*
 * Holds the default radio-button composable, a lambda that hands the selected flag and click
 * callback straight to StoriesRadioButton.
 */
package com.ctc.media.sdk.subtitles.feature

import androidx.compose.runtime.Composable
import com.ctc.media.sdk.ui.components.StoriesRadioButton

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSubtitlesListFeatureSettingsKt {
    internal var lambda1: @Composable (Boolean, () -> Unit) -> Unit = { selected, onClick ->
        StoriesRadioButton(selected, onClick)
    }
}
