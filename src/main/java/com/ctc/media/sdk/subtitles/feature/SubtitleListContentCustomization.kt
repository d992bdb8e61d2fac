/*
 * Bundles the subtitle list's title text style and radio-button composable, falling back to the
 * plain default style and the StoriesRadioButton lambda when either is omitted.
 */
package com.ctc.media.sdk.subtitles.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class SubtitleListContentCustomization(
    val titleTextStyle: TextStyle = TextStyle.Default,
    val radioButton: @Composable (Boolean, () -> Unit) -> Unit = ComposableSingletonsSubtitlesListFeatureSettingsKt.lambda1,
)
