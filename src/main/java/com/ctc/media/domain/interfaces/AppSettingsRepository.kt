/*
 * Exposes remote app settings as read-only values: advert limits and rate, slider and overlay
 * timeouts, subtitle languages, payment options, reward and welcome-bonus notification settings,
 * and feature flags.
 */
package com.ctc.media.domain.interfaces

import com.ctc.media.domain.features.feed.model.AdvertRate
import com.ctc.media.domain.features.feed.model.InviteBlock
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusNotificationSettings
import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings
import com.ctc.media.sdk.subtitles.models.LanguageData
import kotlinx.coroutines.Job

interface AppSettingsRepository {
    /**
     * The Job may be null.
     */
    val initJob: Job?
    val advertRate: AdvertRate?
    val advertLimit: Int
    /**
     * These limits and timeouts are plain Int values; their units are not carried by the type.
     */
    val minuteLimit: Int
    val sliderTimeout: Int
    val videoSliderTimeout: Int
    val subtitleLanguages: List<LanguageData>
    val playerOverlayVisibilityTimeOutSeconds: Int
    fun isInviteBlockEnabled(): InviteBlock
    val allowedPaymentMethods: AllowedPaymentMethodsSettings?
    val webViewPayment: WebViewPaymentSettings?
    val isProjectPlayerZoomByDefault: Boolean
    /**
     * Reward notification settings are non-null, while the welcome-bonus settings below may be
     * null.
     */
    val rewardNotificationSettings: RewardNotificationSettings
    val welcomeBonusNotificationSettings: WelcomeBonusNotificationSettings?
    val welcomeBonusNotificationSchedule: String?
    val welcomeBonusReminderDelay: String?
    val notificationBonusReminderDelay: String?
    val catalogEmoji: String
    val yandexAuthEnabled: Boolean
    val shareLinkDomain: String?
}
