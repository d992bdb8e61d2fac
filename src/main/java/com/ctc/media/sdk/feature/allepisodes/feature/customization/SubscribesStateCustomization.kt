package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import com.ctc.media.sdk.R

/**
 * @property background - фон, отображаемый в состоянии SUBSCRIBES
 * @property subscribeBadgeResId - идентификатор ресурса с иконкой, отображаемой в состоянии SUBSCRIBES
 * @property episodeNumberTextStyle - стиль текста номера эпизода в сетке
 */
data class SubscribesStateCustomization(
    val background: EpisodeViewBackground = EpisodeViewBackground.ResourceBackground(
        -1
    ),
    @DrawableRes val subscribeBadgeResId: Int = R.drawable.crown,
    val episodeNumberTextStyle: TextStyle = TextStyle.Default,
)
