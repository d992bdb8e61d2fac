package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.compose.ui.text.TextStyle

/**
 * @property titleTextStyle - стиль текста заголовка
 */
data class TitleCustomization(val titleTextStyle: TextStyle = TextStyle.Default)
