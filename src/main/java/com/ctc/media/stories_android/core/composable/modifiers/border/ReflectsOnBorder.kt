/*
 * Provides Modifier extensions that paint decorative borders, corner glows and elliptical
 * gradients behind a composable's content. Each one uses drawWithCache: paths, brushes and strokes
 * are built from the current size in the cache block, and the onDrawBehind lambda only issues draw
 * calls in order, so later layers paint over earlier ones. The border variants build a
 * rounded-rectangle Path and draw it both filled and stroked with different brushes and alphas.
 * Custom ShaderBrush objects wrap android.graphics.RadialGradient, some with a local Matrix that
 * stretches the circle into an ellipse. calculateRadius supplies one gradient radius, and private
 * previews render the modifiers at fixed sizes.
 */
package com.ctc.media.stories_android.core.composable.modifiers.border

import android.graphics.Matrix
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Серебряная обводка: градиенты и glow-блики на контуре формы.
 */
fun Modifier.silverReflectsOnBorder(
    radius: Int = 24,
): Modifier = composed {
    // The cache block reruns only when the size or state it reads changes, so every brush is
    // rebuilt from the new size. The fill ramp runs from 3×height above the top down to the bottom
    // edge, so inside the shape only the last quarter of the ramp shows: alpha is 0.25 at y=0 and
    // 0 at y=height, before the extra 0.1 draw alpha.
    drawWithCache {
        // Создаем путь с закруглением углов
        val path = Path().apply {
            // The rectangle covers the full bounds, so a stroke drawn on this path is centred on
            // the edge and half its width falls outside the composable.
            val rect = Rect(Offset.Zero, size)
            // The Int radius is read as dp and converted with the current density, so 24 at
            // density 2 gives 48 px corners.
            addRoundRect(RoundRect(rect, CornerRadius(radius.dp.toPx())))
        }

        // Вертикальный градиент
        val gradientVertical = Brush.verticalGradient(
            colors = listOf(
                Color.White.copy(1.0f), Color.White.copy(0.00f),
            ),
            startY = -size.height * 3,
            endY = (size.height),
        )

        // Глоу из левого верхнего угла
        val radialCenter = Brush.radialGradient(
            colorStops = *arrayOf(
                .26f to Color.White.copy(1.0f),
                .33f to Color.White.copy(0.50f),
                .52f to Color.White.copy(0.10f),
                1f to Color.White.copy(0.00f),
            ),
            center = Offset(
                0f,
                0f,
            ),
            radius = (size.height)
        )

        // Глоу из правого нижнего угла
        val radialCorner = Brush.radialGradient(
            colorStops = *arrayOf(
                .26f to Color.White.copy(1.0f),
                .33f to Color.White.copy(0.50f),
                .52f to Color.White.copy(0.10f),
                1f to Color.White.copy(0.00f),
            ),
            center = Offset(
                size.width,
                size.height
            ),
            radius = (size.height),
        )

        // Вертикальный градиент
        val gradientVerticalStroke = Brush.verticalGradient(
            colors = listOf(
                Color.White.copy(1.0f), Color.White.copy(0.00f),
            ),
            startY = 0f,
            endY = (size.height)
        )

        // Both radial glows have a radius equal to the height and stay fully white up to 26% of
        // it. For a 200 px height, a glow is opaque within 52 px of its corner and fades to
        // nothing at 200 px. The glows are drawn only through this 1 dp stroke.
        val stroke = Stroke(
            width = 1.dp.toPx(),
        )

        onDrawBehind {

            // заливка
            drawPath(path, gradientVertical, alpha = 0.1f)

            // зеркало из левого верхнего угла
            drawPath(
                path, radialCenter, alpha = 0.35f, style = stroke,
            )

            // угловое зеркало
            drawPath(
                path, radialCorner, alpha = 0.35f, style = stroke,
            )

            // Unlike the fill ramp, this one starts at the top edge. The stroke goes from full
            // white at y=0 to transparent at the bottom, and the 0.1 draw alpha then scales it
            // down.
            drawPath(path, gradientVerticalStroke, alpha = 0.1f, style = stroke)

        }
    }
}

/** Серебряная обводка с бликами по углам и диагональным градиентом */
fun Modifier.silverReflectsOnBorder2(
    radius: Int = 24,
): Modifier = composed {
    // topRight is centred on the top-right corner. Its radius is the distance from there to the
    // middle of the bottom edge: for a 300×200 px area, calculateRadius(300, 0, 150, 200) gives
    // 250 px.
    drawWithCache {
        // Создаем путь с закруглением углов
        val path = Path().apply {
            val rect = Rect(Offset.Zero, size)
            addRoundRect(RoundRect(rect, CornerRadius(radius.dp.toPx())))
        }

        // Градиент на обводке
        val topRight = Brush.radialGradient(
            colorStops = *arrayOf(
                0f to Color.White.copy(1.0f),
                1f to Color.White.copy(0.00f),
            ),
            center = Offset(
                size.width,
                0f
            ),
            radius = calculateRadius(size.width, 0f, size.width / 2, size.height)
        )

        // Градиент на обводке
        val topLeft = Brush.radialGradient(
            colorStops = *arrayOf(
                0f to Color.White.copy(1.0f),
                1f to Color.White.copy(0.00f),
            ),
            center = Offset(
                0f,
                size.height * 0.183f
            ),
            radius = size.height * 0.1f
        )

        // Градиент на обводке
        val bottomRight = Brush.radialGradient(
            colorStops = *arrayOf(
                0f to Color.White.copy(1.0f),
                1f to Color.White.copy(0.00f),
            ),
            center = Offset(
                size.width,
                size.height * 0.777f
            ),
            radius = size.height * 0.1f
        )

        // Градиент на обводке
        val gradientBorder = Brush.linearGradient(
            colorStops = *arrayOf(
                0f to Color(color = 0x40FFFFFF),
                0.2f to Color(color = 0x0DFFFFFF),
                0.8f to Color(color = 0x0DFFFFFF),
                1f to Color(color = 0x26FFFFFF),
            ),
            start = Offset.Zero,
            end = Offset(size.width, size.height) // Диагональный градиент
        )

        // topLeft and bottomRight sit on the left and right edges at 18.3% and 77.7% of the
        // height, each with a radius of 10% of it. For a 200 px height, the left glow lights the
        // stroke from about y=16.6 to y=56.6 px. Both show only through this 2 dp stroke.
        val stroke = Stroke(
            width = 2.dp.toPx(),
        )

        onDrawBehind {
            // This draw is filled, not stroked, so the top-right glow tints the interior, but only
            // faintly at alpha 0.05.
            drawPath(
                path = path,
                brush = topRight,
                alpha = 0.05f
            )

            // A solid fill of a fixed colour at alpha 0.15 is drawn after the glow, so it partly
            // veils it.
            drawPath(
                path = path,
                color = Color(0xFF121218),
                alpha = 0.15f
            )

            drawPath(
                path = path,
                brush = topLeft,
                alpha = 0.75f,
                style = stroke
            )

            drawPath(
                path = path,
                brush = bottomRight,
                alpha = .75f,
                style = stroke
            )

            // The linear gradient runs diagonally from (0,0) to (width,height), with the stop
            // alphas carried by the colour constants. It is drawn last at full alpha, so it lies
            // over both edge glows.
            drawPath(
                path = path,
                brush = gradientBorder,
                alpha = 1.0f,
                style = stroke
            )
        }
    }
}

/**
 * Returns the straight-line distance between two points. The differences are squared, so swapping
 * the start and end points gives the same result; (0,0) to (3,4) gives 5.
 */
fun calculateRadius(startX: Float, startY: Float, endX: Float, endY: Float): Float {
    return sqrt((endX - startX).pow(2) + (endY - startY).pow(2))
}

/** Радужный градиент бордера */
fun Modifier.colorfulGradientBorder(): Modifier = composed {
    drawWithCache {
        // Создаем путь с закруглением углов
        val path = Path().apply {
            val rect = Rect(Offset.Zero, size)
            // Here the corner radius is fixed at 24 dp instead of taken as a parameter.
            addRoundRect(RoundRect(rect, CornerRadius(24.dp.toPx())))
        }

        // Создаем радиальный градиент, который начинается в левом верхнем углу и заполняет всю форму
        val topLeftEllipticalGradient: ShaderBrush = object : ShaderBrush() {
            // createShader receives the size of the area being drawn, and the brush builds a new
            // shader when that size changes.
            override fun createShader(size: Size): Shader {
                // For a width of 88 px, this puts the centre 8 px left of the shape, so the
                // brightest point lies just outside the left edge.
                val centerX = -size.width / 11 // Центр по X левее формы на 1/11 ширины
                val centerY = size.height / 12   // Центр по Y на 1/12 высоты

                // Матрица для сплющивания и разворота градиента
                val matrix = Matrix()
                val ratioHeightWidth = size.width / size.height
                // Scaling x by width/height about the centre stretches the circle of radius height
                // into an ellipse whose horizontal radius equals the width. For 88×48 px the
                // factor is about 1.83, giving a reach of 88 px across and 48 px down.
                matrix.setScale(ratioHeightWidth, 1f, centerX, centerY)
                matrix.postRotate(180f, centerX, centerY)

                // The colours and positions arrays must be the same length, six each here. With
                // CLAMP, points beyond the radius keep the last, fully transparent colour.
                val gradient = RadialGradient(
                    centerX,
                    centerY,
                    size.height,
                    intArrayOf(
                        android.graphics.Color.argb(255, 255, 187, 0),
                        android.graphics.Color.argb(200, 255, 148, 4),
                        android.graphics.Color.argb(150, 255, 111, 8),
                        android.graphics.Color.argb(100, 255, 73, 12),
                        android.graphics.Color.argb(50, 255, 41, 16),
                        android.graphics.Color.argb(0, 255, 0, 98),
                    ),
                    floatArrayOf(
                        0.0f,
                        0.20f,
                        0.40f,
                        0.60f,
                        0.80f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )
                // The local matrix maps gradient space into drawing space, so the scale and
                // rotation take effect around the chosen centre without changing the gradient's
                // own parameters.
                gradient.setLocalMatrix(matrix)

                return gradient
            }
        }

        // Вертикальный градиент
        val gradientVertical = Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(color = 0xFFFF0040),
                1f to Color(color = 0xFF490071),
            ),
            startY = 0f,
            endY = (size.height)
        )

        // Вертикальный градиент
        val gradientVerticalStroke = Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(color = 0xFFFF002E),
                1f to Color(color = 0xFFCD0025),
            ),
            startY = 0f,
            endY = (size.height)
        )

        val topLeftStrokeGradient = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                // The centre and radius are raw pixels, not dp and not derived from size. The
                // result is a 25 px spot at (10, 25) px, whatever the density or shape size.
                val gradient = RadialGradient(
                    10f,
                    25f,
                    25f,
                    intArrayOf(
                        android.graphics.Color.argb(255, 255, 255, 255),
                        android.graphics.Color.argb(0, 255, 255, 255),
                    ),
                    floatArrayOf(
                        0.0f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )

                return gradient
            }
        }

        val bottomRightStrokeGradient = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                // The centre is 10 px in from the right and bottom edges and follows the size, but
                // the offsets and the 25 px radius stay in raw pixels.
                val gradient = RadialGradient(
                    size.width - 10f,
                    size.height - 10f,
                    25f,
                    intArrayOf(
                        android.graphics.Color.argb(255, 14, 215, 255),
                        android.graphics.Color.argb(0, 255, 255, 255),
                    ),
                    floatArrayOf(
                        0.0f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )

                return gradient
            }
        }

        // Белый блик сверху
        val gradientWhite = Brush.verticalGradient(
            colors = listOf(
                Color.White.copy(1.0f), Color.White.copy(0.00f),
            ),
            startY = 0f,
            endY = size.height / 2
        )

        // gradientWhite fades from white at the top to transparent at half the height, so the
        // lower half of the stroke gets none of it.
        val stroke = Stroke(
            width = 1.dp.toPx(),
        )

        onDrawBehind {

            // This opaque fill is the base layer. The next fill blends its own ramp over it at
            // alpha 0.5.
            drawPath(
                path = path,
                brush = gradientVerticalStroke,
                alpha = 1.0f
            )

            drawPath(
                path = path,
                brush = gradientVertical,
                alpha = .5f
            )

            // The elliptical glow is drawn as a fill over the whole shape, and CLAMP keeps it
            // transparent outside its radius.
            drawPath(
                path = path,
                brush = topLeftEllipticalGradient,
                alpha = 1.0f,
            )

            // Both spot brushes are drawn stroke-only, so each shows only where it overlaps the 1
            // dp outline.
            drawPath(
                path,
                topLeftStrokeGradient, style = stroke
            )

            drawPath(
                path,
                bottomRightStrokeGradient, style = stroke
            )


            // The top highlight is drawn last at alpha 0.35, so it lies over both corner spots.
            drawPath(
                path,
                gradientWhite, style = stroke, alpha = 0.35f
            )
        }
    }
}

/** Эллиптический радиальный градиент у верхнего края */
fun Modifier.ellipseGradient(radiusY: Float = 1f): Modifier = composed {
    // radiusY must be positive, because it multiplies the gradient radius and RadialGradient
    // requires a radius greater than zero.
    drawWithCache {
        val ellipseBrush = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                val centerX = size.width / 2 // Центр по X посередине ширины
                // With the centre on the top edge, only the lower half of the ellipse falls inside
                // the drawn rect.
                val centerY = 0f // Центр по Y у верхнего края

                val endRadiusY = size.width / 2.7f
                val maxRadiusX = size.height / 1.5f * radiusY

                // Матрица для сплющивания градиента
                val matrix = Matrix()
                // The circle radius is h/1.5·radiusY, and the x scale turns its horizontal reach
                // into w/2.7. For 360×173 px with radiusY 1, the radius is about 115.3, the
                // horizontal reach about 133.3 and the scale about 1.156.
                val scaleX = endRadiusY / maxRadiusX
                matrix.setScale(scaleX, 1f, centerX, centerY)

                // Both stops are at alpha 0.15, so the ellipse is faint throughout. With CLAMP,
                // the area beyond it keeps the outer colour at that same alpha rather than turning
                // transparent.
                val gradient = RadialGradient(
                    centerX,
                    centerY,
                    maxRadiusX,
                    intArrayOf(
                        Color(0xFFFFD971).copy(alpha = .15f).toArgb(),
                        Color(0xFF19191F).copy(alpha = .15f).toArgb(),
                    ),
                    floatArrayOf(
                        0.0f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )
                gradient.setLocalMatrix(matrix)
                return gradient
            }
        }

        onDrawBehind {
            // The brush fills the full bounds, so the ellipse shape comes only from the shader and
            // not from the drawn geometry.
            drawRect(
                brush = ellipseBrush,
                size = size
            )
        }
    }
}

/** Эллиптический радиальный градиент в нижней части */
fun Modifier.ellipseGradientBottom(radiusX: Float = 1f, radiusY: Float = 1f): Modifier = composed {
    // radiusX widens and radiusY lengthens the ellipse independently. radiusY must be positive,
    // because it sets the RadialGradient radius.
    drawWithCache {
        val ellipseBrush = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                val centerX = size.width / 2 // Центр по X посередине ширины
                val centerY = size.height / 1.5f // Центр по Y на 2/3 высоты
                val endRadiusY = size.width / 2.7f * radiusX
                // With radiusY 1, the vertical radius h/1.5 equals centerY, so the glow reaches
                // exactly the top edge and runs past the bottom. For h=173 px both are about
                // 115.3, covering y≈0 to 230.7.
                val maxRadiusX = size.height / 1.5f * radiusY

                // Матрица для сплющивания градиента
                val matrix = Matrix()
                val scaleX = endRadiusY / maxRadiusX
                matrix.setScale(scaleX, 1f, centerX, centerY)

                // The glow fades from alpha 0.45 at the centre to 0 at the rim, and CLAMP keeps
                // everything beyond it transparent.
                val gradient = RadialGradient(
                    centerX,
                    centerY,
                    maxRadiusX,
                    intArrayOf(
                        Color(0xFFFFD370).copy(alpha = .45f).toArgb(),
                        Color(0xFFFFD370).copy(alpha = .0f).toArgb(),
                    ),
                    floatArrayOf(
                        0.0f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )
                gradient.setLocalMatrix(matrix)
                return gradient
            }
        }

        onDrawBehind {
            drawRect(
                brush = ellipseBrush,
                size = size
            )
        }
    }
}

/**
 * Strokes a rounded rectangle inset by half the stroke width, so the whole stroke stays inside the
 * bounds. White glows are then added near the top-left and bottom-right corners.
 */
fun Modifier.yellowGradientBorder(
    cornerRadius: Dp = 16.dp,
    strokeWidth: Dp = 2.dp
): Modifier = composed {
    drawWithCache {
        val strokeWidthPx = strokeWidth.toPx()

        // Вычисляем отступ для центрирования контура
        val padding = strokeWidthPx / 2

        // Создаем путь с закруглением углов, смещенный на половину ширины обводки
        val path = Path().apply {
            // Внутренний путь для центрирования обводки
            val inset = padding
            // Example: an 80×100 dp box with the default 2 dp stroke gets a rect at (1,1) dp of
            // size 78×98 dp, so on the left edge the stroke spans 0 to 2 dp.
            val rect = Rect(
                offset = Offset(inset, inset),
                size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx)
            )
            // The corner radius applies to the inset rect, which is the stroke's centre line. The
            // outer edge of the stroke therefore curves with that radius plus half the stroke
            // width.
            addRoundRect(
                RoundRect(
                    rect,
                    CornerRadius(cornerRadius.toPx())
                )
            )
        }

        // Создаем два радиальных градиента для двух противоположных углов
        val leftTopGradient = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                val gradient = RadialGradient(
                    padding, // центр X - верхний левый угол
                    padding + 40.0f, // центр Y - верхний левый угол
                    60f, // радиус
                    intArrayOf(
                        Color.White.copy(alpha = 1.0f).toArgb(),
                        Color.White.copy(alpha = .7f).toArgb(),
                        Color.White.copy(alpha = 0.0f).toArgb(),
                    ),
                    floatArrayOf(
                        0.0f,
                        0.3f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )
                return gradient
            }
        }

        val rightBottomGradient = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                // This mirrors the top-left glow, using the size passed to createShader: the
                // centre is on the right stroke line, 40 px above the inset bottom.
                val gradient = RadialGradient(
                    size.width - padding, // центр X - правый нижний угол
                    size.height - padding - 40f, // центр Y - правый нижний угол
                    60f, // радиус
                    intArrayOf(
                        Color.White.copy(alpha = 1.0f).toArgb(),
                        Color.White.copy(alpha = .7f).toArgb(),
                        Color.White.copy(alpha = 0.0f).toArgb(),
                    ),
                    floatArrayOf(
                        0.0f,
                        0.3f,
                        1.0f
                    ),
                    Shader.TileMode.CLAMP
                )
                return gradient
            }
        }
        val stroke = Stroke(
            width = strokeWidthPx
        )

        onDrawBehind {
            // The solid-colour stroke is the base. The two glows reuse the same path and stroke,
            // so they brighten only the outline.
            drawPath(
                path = path,
                color = Color(0xFFFFE896),
                style = stroke
            )

            drawPath(path, leftTopGradient, style = stroke)
            drawPath(path, rightBottomGradient, style = stroke)
        }
    }
}

/**
 * Padding comes before the size, so the 328×256 dp drawing area has a 2 dp margin where the outer
 * half of the border stroke can show.
 */
@Preview
@Composable
private fun SilverReflectsOnBorder2Preview() {
    Box(
        modifier = Modifier
            .padding(2.dp)
            .height(256.dp)
            .width(328.dp)
            .silverReflectsOnBorder2()
    )
}

/**
 * Uses the same frame and margin as the preview above, for the first silver variant.
 */
@Preview
@Composable
private fun SilverReflectsOnBorderPreview() {
    Box(
        modifier = Modifier
            .padding(2.dp)
            .height(256.dp)
            .width(328.dp)
            .silverReflectsOnBorder()
    )
}

/**
 * Uses full width and a 173 dp height with the default radiusY of 1, matching the worked numbers
 * in ellipseGradient.
 */
@Preview
@Composable
private fun EllipseGradientPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(173.dp)
            .ellipseGradient()
    )
}

/**
 * Uses the same frame as the top ellipse preview, with both radius factors at their default of 1.
 */
@Preview
@Composable
private fun EllipseGradientBottomPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(173.dp)
            .ellipseGradientBottom()
    )
}

/**
 * There is no padding here, because the yellow border insets its own path and its stroke fits
 * inside the 80×100 dp box.
 */
@Preview
@Composable
private fun GradientBorderPreview() {
    Box(
        modifier = Modifier
            .height(100.dp)
            .width(80.dp)
            .yellowGradientBorder()
    )
}

/**
 * The fixed 24 dp corner radius is half the 48 dp height, so the short sides of this shape become
 * full semicircles.
 */
@Preview
@Composable
private fun ColorfulGradientBorderPreview() {
    Box(
        modifier = Modifier
            .size(width = 89.dp, height = 48.dp)
            .colorfulGradientBorder()
    )
}
