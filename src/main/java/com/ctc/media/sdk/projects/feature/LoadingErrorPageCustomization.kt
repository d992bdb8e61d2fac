package com.ctc.media.sdk.projects.feature

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.ctc.media.sdk.R

/**
 * Класс конфигурации страницы загрузки и ошибки.
 *
 * @property iconResId ID ресурса иконки для отображения на странице
 * @property errorTextStyle Стиль текста для сообщений об ошибках
 * @property backgroundColor Цвет фона страницы
 * @property backgroundEffects Эффекты фона страницы (анимации, декорации)
 *
 * ## Примеры использования:
 *
 * ### Базовая кастомизация
 * ```kotlin
 * val config = LoadingErrorPageCustomization(
 *     iconResId = R.drawable.ic_custom_error,
 *     backgroundColor = Color.Black,
 *     errorTextStyle = TextStyle(
 *         color = Color.White,
 *         fontSize = 16.sp
 *     )
 * )
 * ```
 *
 * ### Интеграция с темой приложения
 * ```kotlin
 * val config = LoadingErrorPageCustomization(
 *     iconResId = R.drawable.ic_no_internet,
 *     backgroundColor = MaterialTheme.colorScheme.background,
 *     errorTextStyle = MaterialTheme.typography.bodyLarge.copy(
 *         color = MaterialTheme.colorScheme.onBackground
 *     )
 * )
 * ```
 */
data class LoadingErrorPageCustomization(
    @DrawableRes
    val iconResId: Int,
    val errorTextStyle: TextStyle,
    val backgroundColor: Color,
    val backgroundEffects: @Composable BoxScope.() -> Unit = {},
) {
    /**
     * Предустановленная конфигурация страницы загрузки и ошибки по умолчанию.
     *
     * ## Параметры:
     * - **iconResId**: Стандартная иконка ошибки из ресурсов SDK
     * - **errorTextStyle**: Стиль текста по умолчанию
     * - **backgroundColor**: Неспецифицированный цвет
     * - **backgroundEffects**: Пустые эффекты фона
     */
    companion object {
        /**
         * Being a data class, this preset can be adjusted with copy, changing only the needed
         * fields, e.g. DEFAULT.copy(backgroundColor = Color.Black) keeps the SDK icon and text
         * style. Color.Unspecified and TextStyle.Default carry no concrete color or font values of
         * their own, so what they look like depends on the code that draws the page.
         * backgroundEffects keeps its empty default, so nothing extra is drawn in the BoxScope.
         */
        val DEFAULT = LoadingErrorPageCustomization(
            backgroundColor = Color.Unspecified,
            iconResId = R.drawable.ic_unexpected_state,
            errorTextStyle = TextStyle.Default
        )
    }
}
