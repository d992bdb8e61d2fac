/*
 * Wraps the overlay subtitle text style, defaulting to TextStyle.Default.
 */
package com.ctc.media.sdk.feed.feature

import androidx.compose.ui.text.TextStyle

public data class OverlaySubtitleSettings(
    val textStyle: TextStyle = TextStyle.Default
)
