/*
 * Holds the settings for liked content: a composable badge drawn from a TrackName, a Modifier for
 * the fade and a divider Color, each with a default.
 */
package com.ctc.media.sdk.likes.feature

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ctc.media.sdk.favorites.models.domain.TrackName

data class LikeFeatureContentCustomization(
    val badge: @Composable (TrackName) -> Unit = { trackName -> DefaultBadge(trackName = trackName) },
    val fadeModifier: Modifier = Modifier,
    val dividerColor: Color = Color.Unspecified,
)
