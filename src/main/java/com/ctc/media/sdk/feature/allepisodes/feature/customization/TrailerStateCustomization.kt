/*
 * Holds the background and trailer icon resource used for an episode's trailer state, each with a
 * default.
 */
package com.ctc.media.sdk.feature.allepisodes.feature.customization

import com.ctc.media.sdk.R

data class TrailerStateCustomization(
    val background: EpisodeViewBackground = EpisodeViewBackground.ResourceBackground(-1),
    val trailerIconResId: Int = R.drawable.ic_trailer
)
