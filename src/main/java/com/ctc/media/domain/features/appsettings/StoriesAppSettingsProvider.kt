/*
 * Adapts AppSettingsRepository to the suspend AppSettingsProvider interface. Each method returns
 * the matching repository property as it stands; the advertisement rate is the only value
 * converted, into a new AdvertRate.
 */
package com.ctc.media.domain.features.appsettings

import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.appsettings.models.AdvertRate
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings

class StoriesAppSettingsProvider(
    private val appSettingsRepository: AppSettingsRepository,
) :
    AppSettingsProvider {
    override suspend fun getAdvertisementLimit() = appSettingsRepository.advertLimit

    override suspend fun getMinuteLimit() = appSettingsRepository.minuteLimit

    /**
     * Copies rate and currencyCode into an AdvertRate. When the repository has no rate, run is
     * skipped and null is returned.
     */
    override suspend fun getAdvertisementRate() = appSettingsRepository.advertRate?.run {
        AdvertRate(
            rate = rate,
            currencyCode = currencyCode
        )
    }

    override suspend fun getPlayerOverlayVisibilityTimeoutSeconds() =
        appSettingsRepository.playerOverlayVisibilityTimeOutSeconds

    override suspend fun getProjectPlayerZoomByDefault(): Boolean {
        return appSettingsRepository.isProjectPlayerZoomByDefault
    }

    /**
     * Ignores the settings argument and always returns the repository's stored reward notification
     * settings.
     */
    override suspend fun getRewardNotificationSettings(settings: RewardNotificationSettings) =
        appSettingsRepository.rewardNotificationSettings

    override suspend fun getWebViewPayment() = appSettingsRepository.webViewPayment

    override suspend fun getAllowedPaymentMethods() = appSettingsRepository.allowedPaymentMethods

    override suspend fun getSubtitleLanguages() = appSettingsRepository.subtitleLanguages
}
