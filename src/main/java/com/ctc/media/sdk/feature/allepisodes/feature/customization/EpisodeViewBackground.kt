/*
 * Models the background an episode view can use: none, a list of colors with an optional border
 * modifier, or a drawable resource.
 */
package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Because the class is sealed, a when over it can cover all three cases without an else branch.
 */
sealed class EpisodeViewBackground {

    data object EmptyBackground : EpisodeViewBackground()

    data class ColorBackground(
        val colors: List<Color>,
        val borderModifier: Modifier? = null
    ) : EpisodeViewBackground()

    data class ResourceBackground(
        @DrawableRes val bgResId: Int
    ) : EpisodeViewBackground()
}
