/*
 * Draws a dark rounded dialog panel with a small downward-pointing tab centred beneath it, and
 * places the caller's content inside the panel. A Column stacks the panel above the tab inside a
 * full-width outer Box. The panel paints its dark background first, then a thin light band along
 * its top edge, then the content. The tab is filled with the same colour as the panel, so the two
 * read as one shape.
 */
package com.ctc.media.stories_android.core.dialogs

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.ui.theme.StoriesColor

/**
 * composable функция - рамка для диалога.
 * Имеет вырез с треугольником внизу.
 */
@Composable
fun DialogFrame(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // IntrinsicSize.Min limits the frame to the column's minimum intrinsic height, which is the
    // panel plus the 26dp tab.
    Box(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        Column {
            // drawBehind follows background in the chain, so the light band is painted over the
            // dark fill but under the content; the 1.5dp padding lies outside the panel.
            Box(
                Modifier
                    .padding(top = 1.5.dp)
                    .background(Color(0xFA121218), RoundedCornerShape(32.dp))
                    .drawBehind {
                        // offset is the vertical gap between the outer and inner edge arcs, so it
                        // sets how thick the light band is.
                        val cornerRadius = 32.dp.toPx()
                        val offset = 1.dp.toPx()
                        val cornerSize = Size(cornerRadius, cornerRadius)

                        // тонкая светлая кромка по верхнему краю
                        val mainPath = Path().apply {
                            // The outer edge runs over the 32dp top-left corner (180 to 270
                            // degrees), along the top, then over the top-right corner (270 to 360
                            // degrees).
                            arcTo(Rect(offset = Offset.Zero, cornerSize * 2f), 180f, 90f, false)
                            lineTo(size.width - cornerRadius, 0f)
                            arcTo(
                                Rect(Offset(size.width - cornerRadius * 2f, 0f), cornerSize * 2f),
                                270f,
                                90f,
                                false
                            )
                            // The inner edge returns right to left on the same corner ovals
                            // shifted down by offset, leaving a crescent about 1dp thick that
                            // thins out toward both sides.
                            arcTo(
                                Rect(
                                    Offset(size.width - cornerRadius * 2f, 0f + offset),
                                    cornerSize * 2f
                                ), 0f, -90f, false
                            )
                            lineTo(90f, 3f)
                            arcTo(
                                Rect(offset = Offset(0f, 0f + offset), cornerSize * 2f),
                                270f, -90f, false
                            )
                        }
                        drawPath(mainPath, StoriesColor.default.white10, style = Fill)
                    },
            ) {
                content()
            }
            // добавляем треугольный вырез внизу диалога
            Box(
                Modifier
                    .size(56.dp, 26.dp)
                    .align(Alignment.CenterHorizontally)
                    .drawBehind {
                        val h = size.height
                        val w = size.width

                        // The first oval spans x from -w/2 to w/2 and is centred at (0, h); the
                        // quarter arc goes from (0, 0) down to the tip at (w/2, h).
                        val secondPath = Path().apply {
                            // четверть окружности слева, затем половина окружности справа
                            arcTo(
                                Rect(left = 0f - w / 2, top = 0f, right = w / 2, bottom = h * 2f),
                                270f, 90f, false
                            )
                            // The second oval is centred at (w, h); its 180-degree sweep starts at
                            // the oval's bottom, passes through the tip (w/2, h) and ends at the
                            // top-right corner (w, 0).
                            arcTo(
                                Rect(left = w / 2, top = 0f, right = w + w / 2, bottom = h * 2f),
                                90f, 180f, false
                            )
                            // Closing joins (w, 0) back to (0, 0) along the top edge, where the
                            // tab meets the panel's bottom.
                            close()
                        }
                        // теперь рисуем обычное заполнение цветом - Box становится невидимым.
                        //  А закрывает собой как будто только треугольник на нижней границе диалога
                        drawPath(secondPath, Color(0xFA121218), style = Fill)
                    },
            )
        }
    }
}

/**
 * With empty content, the preview shows only the frame and its tab.
 */
@Preview
@SuppressLint("UnusedPrivateMember")
@Composable
private fun DialogFramePreview() {
    DialogFrame(
        modifier = Modifier.fillMaxWidth(),
    ) { }
}
