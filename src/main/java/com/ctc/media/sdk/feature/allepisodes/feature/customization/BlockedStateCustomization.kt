/*
 * Describes how a blocked episode is drawn: its background, its badge drawable and the text style
 * of its episode number.
 */
package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import com.ctc.media.sdk.R

/**
 * Every field has a default, so a caller can override one field and keep the rest.
 */
data class BlockedStateCustomization(
    val background: EpisodeViewBackground = EpisodeViewBackground.ResourceBackground(-1),
    @DrawableRes val blockBadgeResId: Int = R.drawable.ic_lock_alert,
    val episodeNumberTextStyle: TextStyle = TextStyle.Default
)
