package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.annotation.DrawableRes
import com.ctc.media.sdk.R

/**
 * @property background - фон, отображаемый в состоянии PLAYING
 * @property playingIconResId - идентификатор ресурса с иконкой, отображаемой в состоянии PLAYING
 */
data class PlayingStateCustomization(
    val background: EpisodeViewBackground = EpisodeViewBackground.ResourceBackground(
        -1
    ),
    @DrawableRes val playingIconResId: Int = R.drawable.ic_playing,
)
