package com.ctc.media.sdk.projects.ui

import androidx.media3.common.Player

/**
 * The player attached to the current slide and how its video fills the view (an
 * AspectRatioFrameLayout resize mode: 0 fits, 4 zooms).
 */
data class PlayerState(
    val player: Player? = null,
    val resizeMode: Int = 0,
)
