package com.ctc.media.stories_android.extensions

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette

/**
 * Создает несколько радиальных градиентов в углах и по центрам сторон прямоугольника, учитывая длину и высоту.
 *
 * @param bitmap Bitmap для извлечения цветов для градиентов.
 * @param rectWidth Ширина прямоугольника.
 * @param rectHeight Высота прямоугольника.
 * @param gradientRadius Радиус каждого градиента.
 * @param opacity Прозрачность цвета градиента.
 * @return Модифицированный [Modifier] с добавленными градиентами.
 */
fun Modifier.positionalGradients(
    bitmap: Bitmap?,
    rectWidth: Dp,
    rectHeight: Dp,
    gradientRadius: Dp = 100.dp,
    opacity: Float = 0.6f
): Modifier = composed {
    // The draw block is rebuilt only when one of these keys changes; a new bitmap instance counts
    // as a change even if its pixels match.
    val onBuildDrawCache = remember(bitmap, rectWidth, rectHeight, gradientRadius, opacity) {
        val block: CacheDrawScope.() -> DrawResult = {
            onDrawBehind {
                // With no bitmap nothing is drawn, and the cached block still returns a valid
                // empty result.
                if (bitmap == null) return@onDrawBehind

                // Sizes are converted inside the draw scope because toPx needs the current
                // density.
                val rectWidthPx = rectWidth.toPx()
                val rectHeightPx = rectHeight.toPx()
                val gradientRadiusPx = gradientRadius.toPx()

                // Задаем центры для каждой позиции
                val positions = listOf(
                    Offset(0f, 0f), // Левый верхний
                    Offset(rectWidthPx / 2, 0f), // Верхний центр
                    Offset(rectWidthPx, 0f), // Правый верхний
                    Offset(rectWidthPx, rectHeightPx / 2), // Правый центр
                    Offset(rectWidthPx, rectHeightPx), // Правый нижний
                    Offset(rectWidthPx / 2, rectHeightPx), // Нижний центр
                    Offset(0f, rectHeightPx), // Левый нижний
                    Offset(0f, rectHeightPx / 2) // Левый центр
                )

                // Palette runs on every draw pass here, not once per cache build, so each redraw
                // pays for eight bitmap crops and eight palette passes.
                val colors =
                    extractPositionalColorsWithPalette(bitmap) // Функция для извлечения цветов

                // Рисуем градиент в каждой из позиций
                positions.forEachIndexed { index, center ->
                    val color = colors.getOrElse(index) { Color.Transparent }
                    // Transparent is the fallback for a missing index, so positions without a
                    // matching color are skipped rather than drawn invisibly.
                    if (color != Color.Transparent) {
                        // Circle radius equals gradient radius, so the gradient fades fully to
                        // transparent exactly at the circle edge. Alpha is opacity times 0.167,
                        // e.g. 0.6 gives about 0.1.
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    color.copy(alpha = opacity * 0.167f),
                                    Color.Transparent // Прозрачный цвет в конце градиента
                                ),
                                center = center,
                                radius = gradientRadiusPx
                            ),
                            radius = gradientRadiusPx,
                            center = center
                        )
                    }
                }
            }
        }
        block
    }
    drawWithCache(onBuildDrawCache)
}

/**
 * Извлекает цвета из восьми участков изображения.
 *
 * @param bitmap Bitmap для извлечения цветов.
 * @return Список цветов из каждого участка.
 */
fun extractPositionalColorsWithPalette(bitmap: Bitmap): List<Color> {
    val width = bitmap.width
    val height = bitmap.height

    // Each entry is left, top, right, bottom as fractions of the bitmap, and every region is half
    // the width by half the height. The order must match the positions list in
    // positionalGradients, starting top left and going clockwise.
    val octants = listOf(
        // Верхний левый октант
        arrayOf(0f, 0f, 0.5f, 0.5f), // 1-е смещение по ширине и высоте
        arrayOf(0.25f, 0f, 0.75f, 0.5f), // 2-е смещение по ширине
        arrayOf(0.5f, 0f, 1f, 0.5f), // 3-е смещение по ширине
        arrayOf(0.5f, 0.25f, 1f, 0.75f), // 4-е смещение по ширине
        arrayOf(0.5f, 0.5f, 1f, 1f), // 5-е смещение по ширине и высоте
        arrayOf(0.25f, 0.5f, 0.75f, 1f), // 6-е смещение по высоте
        arrayOf(0f, 0.5f, 0.5f, 1f), // 7-е смещение по высоте
        arrayOf(0f, 0.25f, 0.5f, 0.75f), // 8-е смещение по высоте
    )

    val colors = mutableListOf<Color>()

    // For a 200x100 bitmap the second region starts at x 50, y 0 and is 100x50 pixels.
    for (octant in octants) {
        val left = octant[0]
        val top = octant[1]
        val right = octant[2]
        val bottom = octant[3]

        // Вырезаем фрагмент изображения для извлечения цвета
        val octantBitmap = Bitmap.createBitmap(
            bitmap,
            (left * width).toInt(),
            (top * height).toInt(),
            ((right - left) * width).toInt(),
            ((bottom - top) * height).toInt()
        )

        // Используем Palette для извлечения доминирующего цвета
        val palette = Palette.from(octantBitmap).generate()

        // Используем доминирующий цвет, иначе насыщенный, иначе серый
        val dominantColor = palette.dominantSwatch?.rgb?.let { Color(it) }
            ?: palette.vibrantSwatch?.rgb?.let { Color(it) }
            ?: Color.Gray
        // Exactly one color is added per region, so the list always has eight entries.
        colors.add(dominantColor)
    }

    return colors
}

fun Modifier.gradientRounded(radius: Dp = 32.dp, strokeWidth: Dp = 1.dp): Modifier {
    return this
        .clip(RoundedCornerShape(radius))
        .background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFFFFFFF),
                    Color(0xBFFFFFFF),
                ),
            ),
            alpha = 0.1f
        )
        .border(
            width = strokeWidth,
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0x1AFFFFFF),
                    Color(0x00FFFFFF)
                ),
            ),
            shape = RoundedCornerShape(radius)
        )
}

fun Modifier.gradientCircle(size: Dp = 32.dp, strokeWidth: Dp = 1.dp): Modifier {
    return this
        .size(size)
        .clip(CircleShape)
        .background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFFFFFFF),
                    Color(0xBFFFFFFF),
                ),
            ),
            alpha = 0.1f
        )
        .border(
            width = strokeWidth,
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0x1AFFFFFF),
                    Color(0x00FFFFFF)
                ),
            ),
            shape = CircleShape
        )
}
