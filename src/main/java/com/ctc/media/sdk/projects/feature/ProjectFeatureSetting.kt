/*
 * Holds the settings for a project feature in one mutable data class: composable UI slots, text
 * styles, layout insets, timing and mode values, and callbacks or delegates for navigation,
 * purchases, analytics, sharing, hints, lifecycle and reminders. A composition local supplies this
 * object to composables and falls back to a default-constructed instance when no provider sets
 * one. Every property has a default, so callers override only what they need.
 */
package com.ctc.media.sdk.projects.feature

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle

import com.ctc.media.sdk.ProjectNavigation
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.analytics.SdkAnalyticEvent
import com.ctc.media.sdk.feature.purcahse.PurchaseLogicNavigationDelegate
import com.ctc.media.sdk.feed.feature.DefaultLifecycleListener
import com.ctc.media.sdk.feed.feature.LifecycleListener
import com.ctc.media.sdk.feed.feature.OverlayButtonSettings
import com.ctc.media.sdk.projects.ui.EpisodeInfo
import com.ctc.media.sdk.ui.DesignSystem
import com.ctc.media.sdk.ui.getDefaultDesignSystem

/**
 * Each property is a var with no checks, so a change on a shared instance reaches every reader,
 * and nothing bounds values such as the overlay timeout. The default designSystemProvider reads
 * LocalConfiguration.current, so it must be called inside composition. Each construction creates
 * new anonymous delegate objects, which compare by identity, so two default instances are not
 * equal.
 */
data class ProjectFeatureSetting(
    var toolBar: @Composable RowScope.(projectId: String, selectedEpisode: EpisodeInfo, onReminderClicked: () -> Unit) -> Unit = { _: String, _: EpisodeInfo, _: () -> Unit -> },
    var timeLineTextStyle: TextStyle = TextStyle.Default,
    var subtitleTextStyle: TextStyle = TextStyle.Default,
    var loader: @Composable BoxScope.() -> Unit = {},
    var buttonsSettings: OverlayButtonSettings = OverlayButtonSettings(),
    var designSystemProvider: @Composable () -> DesignSystem = { LocalConfiguration.current.getDefaultDesignSystem() },
    var safeArea: PaddingValues = PaddingValues(),
    var playerOverlayVisibilityTimeOutSeconds: Int = 10,
    var isProjectPlayerZoomByDefault: Boolean = false,
    var navigationDelegate: ProjectNavigation = object: ProjectNavigation {},
    var purchaseLogicNavigationDelegate: PurchaseLogicNavigationDelegate = object : PurchaseLogicNavigationDelegate {},
    var analyticsListener: (SdkAnalyticEvent) -> Unit = {},
    var mode: ProjectFeatureMode = ProjectFeatureMode.BASIC,
    var advertTrackType: AdvertTrackType = AdvertTrackType.SIGN,
    var shareProjectAction: (projectId: Int, mediaId: Int, title: String, projectAge: Int, episodeNumber: Int, episodeTitle: String) -> Unit = { _, _, _, _, _, _ -> },
    var hintOverlayDelegate: HintOverlayDelegate = object : HintOverlayDelegate {},
    var lifecycleListener: LifecycleListener = DefaultLifecycleListener(),
    var reminderEventListener: RemindEventListener = object : RemindEventListener {},
    var customization: ProjectFeatureCustomization = ProjectFeatureCustomization(),
)

/**
 * The settings of the enclosing feature; a default instance when none is provided.
 */
val LocalProjectSettings = compositionLocalOf { ProjectFeatureSetting() }
