package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.compose.ui.text.TextStyle

/**
 * @property background - фон, отображаемый в состоянии IDLE
 * @property episodeNumberTextStyle - стиль текста с номером эпизода в сетке
 */
data class IdleStateCustomization(
    val background: EpisodeViewBackground = EpisodeViewBackground.ResourceBackground(
        -1
    ),
    val episodeNumberTextStyle: TextStyle = TextStyle.Default,
)
