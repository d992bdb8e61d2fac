/*
 * Declares suspending getters for app-level settings. Because it extends
 * AppSubtitleSettingsProvider, any implementation must also supply subtitle languages. Nullable
 * return types let an implementation report a missing setting.
 */
package com.ctc.media.sdk.appsettings

import com.ctc.media.sdk.appsettings.models.AdvertRate
import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings

interface AppSettingsProvider: AppSubtitleSettingsProvider {
    suspend fun getWebViewPayment(): WebViewPaymentSettings?
    suspend fun getAllowedPaymentMethods(): AllowedPaymentMethodsSettings?
    suspend fun getAdvertisementLimit(): Int
    suspend fun getMinuteLimit(): Int
    suspend fun getProjectPlayerZoomByDefault(): Boolean
    suspend fun getAdvertisementRate(): AdvertRate?
    suspend fun getRewardNotificationSettings(default: RewardNotificationSettings): RewardNotificationSettings
    suspend fun getPlayerOverlayVisibilityTimeoutSeconds(): Int
}
