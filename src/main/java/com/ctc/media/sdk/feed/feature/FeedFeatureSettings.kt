package com.ctc.media.sdk.feed.feature

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.projects.feature.RemindEventListener
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

/**
 * Every setting has a default, so a caller overrides only what it needs. The callbacks default to
 * no-op lambdas or empty object implementations, so nothing is ever null and calls need no checks.
 * The properties are var, so a value can be replaced after construction. Since this is a data
 * class, equality and copy() compare lambdas by reference, so two instances built with equivalent
 * but separate lambdas are not equal. The design system provider is read from LocalConfiguration,
 * so it must run inside composition.
 */
data class FeedFeatureSettings(
    var safeArea: PaddingValues = PaddingValues(0.dp),
    /**
     * Настройка кнопок поверх плеера/баннера.
     */
    var buttonsSettings: OverlayButtonSettings = OverlayButtonSettings(),
    /**
     * Настройка стиля текста, отображаемого поверх плеера/баннера.
     */
    var subtitleTextStyle: OverlaySubtitleSettings = OverlaySubtitleSettings(),
    /**
     * Ui информация о проекте.
     */
    var projectInfo: @Composable ((FeedProjectInfo) -> Unit) = {},
    /**
     * Кастомная кнопка "Смотреть все".
     */
    var viewAllButton: @Composable ((() -> Unit) -> Unit) = {},
    /**
     * Настройка навигации для открытия других экранов
     */
    var navigationDelegate: FeedNavigation = object : FeedNavigation {},
    /**
     * Кастомизация ui, отображаемого при загрузке.
     */
    var loader: @Composable ((FeedLoadingContext) -> Unit) = {},
    /**
     * Провайдер дизайн системы.
     * Если значение не передано, то применяется дизайн система через [getDefaultDesignSystem].
     */
    var designSystemProvider: @Composable (() -> DesignSystem) = { LocalConfiguration.current.getDefaultDesignSystem() },
    /**
     * Визуальный эффект для экрана ленты, выполняется в [BoxScope].
     */
    var feedScreenVisualEffect: @Composable (BoxScope.() -> Unit) = {},
    var shareProjectAction: ((
        platformCode: Int,
        feedItemPosition: Int,
        projectTime: String,
        videoContentUrl: String
    ) -> Unit) = { _, _, _, _ -> },
    var analyticsListener: ((SdkAnalyticEvent) -> Unit) = {},
    var lifecycleListener: LifecycleListener = DefaultLifecycleListener(),
    var guideActionDelegate: GuideActionDelegate = object : GuideActionDelegate {},
    var reminderEventListener: RemindEventListener = object : RemindEventListener {}
)

/**
 * The settings of the enclosing feature; a default instance when none is provided.
 */
val LocalFeedSettings = compositionLocalOf { FeedFeatureSettings() }
