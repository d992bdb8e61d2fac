package com.ctc.media.sdk.trailer.feature

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Настройки для трейлерной фичи.
 *
 * Используйте этот класс для конфигурации:
 * - Визуального стиля
 * - Поведения таймаутов
 * - Навигационного делегата
 * - Кастомных лоадеров и ошибок
 *
 * **Пример использования:**
 * ```
 * val settings = TrailerFeatureSettings.default().apply {
 *     navigationDelegate = MyTrailerNavigationDelegate()
 *     overlayVisibilityTimeoutSeconds = 3
 *     titleTextStyle = { TextStyle(fontSize = 24.sp, color = Color.Red) }
 * }
 * ```
 */
public data class TrailerFeatureSettings(
    /**
     * Кастомный loader для показа во время загрузки видео.
     */
    var loader: @Composable BoxScope.() -> Unit = { },

    /**
     * Время в секундах до автоматического скрытия overlay слоя.
     *
     * По умолчанию: 5 секунд
     *
     * Пример:
     * ```
     * overlayVisibilityTimeoutSeconds = 3  // скрыть через 3 сек
     * ```
     */
    var overlayVisibilityTimeoutSeconds: Int = 5,

    /**
     * Делегат для навигации (выход из трейлера).
     *
     * По умолчанию: [TrailerNavigation] с реализациями по умолчанию
     *
     * **Важно:** Используйте эту настройку для интеграции с системой навигации вашего приложения:
     * ```
     * settings.navigationDelegate = object : TrailerNavigation {
     *     override fun onBackFromTrailer() { navController.popBackStack() }
     * }
     * ```
     */
    var navigationDelegate: TrailerNavigation = object : TrailerNavigation { },

    /**
     * Стиль текста для названия видео.
     *
     * По умолчанию: Bold, 20sp, White
     *
     * Пример:
     * ```
     * titleTextStyle = { TextStyle(fontSize = 24.sp, color = Color.Yellow) }
     * ```
     */
    var titleTextStyle: @Composable () -> TextStyle = {
        TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    },

    /**
     * Стиль текста для описания видео.
     *
     * По умолчанию: 14sp, White, height 20sp
     */
    var descriptionTextStyle: @Composable () -> TextStyle = {
        TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    },

    /**
     * Стиль текста для сообщений об ошибке.
     *
     * По умолчанию: 14sp, White, height 20sp
     */
    var errorTextStyle: @Composable () -> TextStyle = {
        TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    },

    /**
     * Кастомная верхняя панель (TopBar).
     *
     * Параметры:
     * - [RowScope] - для размещения иконок и кнопок
     * - [String] - текст/заголовок панели (обычно название видео)
     * - ()  -> Unit - callback для закрытия трейлера
     *
     * Пример кастомной панели:
     * ```
     * toolBar = { title, onClose ->
     *     IconButton(onClick = onClose) {
     *         Icon(Icons.Default.Close, contentDescription = null)
     *     }
     *     Text(title, modifier = Modifier.weight(1f))
     * }
     * ```
     */
    var toolBar: @Composable RowScope.(String, () -> Unit) -> Unit = { _, _ -> },

    /**
     * Горизонтальный отступ для описания.
     *
     * По умолчанию: 0.dp (без отступов).
     * Текст занимает всё доступное пространство.
     *
     * Для центрирования текста с ограниченной шириной:
     * ```
     * descriptionHorizontalPadding = { 16.dp }
     * ```
     */
    var descriptionHorizontalPadding: @Composable () -> Dp = { 0.dp },

    /**
     * Градиент для overlay слоя.
     *
     * Определяет как будет выглядеть затемнение сверху и снизу видеоплеера.
     *
     * По умолчанию: градиент с затемнением сверху и снизу
     *
     * Пример (равномерное затемнение):
     * ```
     * overlayBackground = {
     *     Brush.verticalGradient(
     *         listOf(
     *             Color.Black.copy(alpha = 0.5f),
     *             Color.Transparent,
     *             Color.Black.copy(alpha = 0.5f)
     *         )
     *     )
     * }
     * ```
     */
    var overlayBackground: @Composable () -> Brush = {
        Brush.verticalGradient(
            0.0f to Color(0xFF121218),
            0.2f to Color.Transparent,
            0.67f to Color.Transparent,
            1.0f to Color(0xFF121218),
        )
    },
) {

    // default() calls the constructor, so every call returns a new instance, and changing its var
    // fields through apply never affects another caller's settings. Two results of default() do
    // not compare equal. The navigationDelegate default is an object expression, so each
    // construction creates a new anonymous object, and data class equality compares that field by
    // identity. copy() does not clone the stored lambdas or the delegate; it passes the same
    // references into the new instance. No field is checked when it is built here:
    // overlayVisibilityTimeoutSeconds accepts zero or negative values as they are. The overlay
    // gradient darkens to 0xFF121218 at both edges, fades to transparent by 20% of the height and
    // returns to the dark colour from 67% down to the bottom.
    public companion object {

        /**
         * Создаёт настройки по умолчанию.
         *
         * Все поля инициализируются соответственно своим значениям по умолчанию.
         */
        public fun default(): TrailerFeatureSettings = TrailerFeatureSettings()
    }
}

/**
 * Falls back to a default TrailerFeatureSettings when no provider sets one, so reading it never
 * fails.
 */
val LocalTrailerSettings: ProvidableCompositionLocal<TrailerFeatureSettings> =
    compositionLocalOf { TrailerFeatureSettings() }
