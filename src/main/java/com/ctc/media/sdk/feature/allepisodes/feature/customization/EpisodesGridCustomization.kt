package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * @property verticalSpacing - вертикальный отступ между строками сетки
 * @property horizontalSpacing - горизонтальный отступ между ячейками сетки
 */
data class EpisodesGridCustomization(
    val verticalSpacing: Dp = 0.dp,
    val horizontalSpacing: Dp = 0.dp,
)
