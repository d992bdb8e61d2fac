package com.ctc.media.sdk.feature.allepisodes.feature.customization

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * @property seasonsListSpacing -
 *  расстояние между кнопками, обозначающими сезоны
 * @property selectedSeasonTextStyle -
 *  стиль текста, обозначающего выбранный (текущий) сезон
 * @property unselectedSeasonTextStyle -
 *  стиль текста, обозначающего все сезоны, кроме выбранного
 * @property selectedSeasonBox - бокс, отображаемый за номером выбранного сезона
 * @property unselectedSeasonBox - бокс, отображаемый за номером сезона, кроме выбранного
 */
data class SeasonsViewCustomization(
    val seasonsListSpacing: Dp = 0.dp,
    val unselectedSeasonTextStyle: TextStyle = TextStyle.Default,
    val selectedSeasonTextStyle: TextStyle = unselectedSeasonTextStyle,
    val selectedSeasonBox: @Composable (Modifier) -> Unit = {
        Box(it)
    },
    val unselectedSeasonBox: @Composable (Modifier) -> Unit = {
        Box(
            modifier = it
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(5.dp)
                )
        )
    },
)
