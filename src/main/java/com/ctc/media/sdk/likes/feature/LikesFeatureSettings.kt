package com.ctc.media.sdk.likes.feature

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

/**
 * Настройки, требуемые для корректной работы фичи
 */
data class LikesFeatureSettings(
    /**
     * Роутер
     */
    var router: LikesRouter,
    /**
     * Фабрика диплинков
     */
    var deepLinkFactory: (trackId: Int) -> String,
    /**
     * Предоставляет текущую дизайн-систему
     */
    var designSystemProvider: @Composable () -> DesignSystem,
    /**
     * Скроллер
     */
    var scrollState: ScrollState,
    /**
     * Кастомизация фичи
     */
    var customization: LikeFeatureCustomization,
    /**
     * Безопасная зона экрана (для отрисовки контента внутри). По умолчанию
     * отступ 120dp сверху и 70dp снизу, 0dp по бокам
     */
    var safeArea: PaddingValues = PaddingValues(
        start = 0.dp,
        top = 120.dp,
        end = 0.dp,
        bottom = 70.dp
    ),
    /**
     * Слушатель событий аналитики
     */
    var analyticsListener: (SdkAnalyticEvent) -> Unit = {}
) {

    companion object {
        /**
         * One shared instance whose properties are all var, so assigning to its fields changes it
         * for every user. Its single ScrollState starts at 0 and is shared too. The deep link
         * factory returns an empty string for any track ID, and the default safe area and no-op
         * analytics listener apply.
         */
        val DEFAULT = LikesFeatureSettings(
            LikesRouter.DEFAULT,
            { "" },
            {
                // LocalConfiguration can only be read inside composition. It is read on each call,
                // so the design system follows configuration changes.
                LocalConfiguration.current.getDefaultDesignSystem()
            },
            ScrollState(0),
            LikeFeatureCustomization.DEFAULT
        )
    }

}
