/*
 * Decorates another AppSettingsProvider so that only the advertisement limit can come from A/B
 * test flags. Every other setting is forwarded unchanged to the wrapped provider.
 */
package com.ctc.media.domain.features.appsettings

import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings

class AbTestSettingsProvider(
    private val wrapped: AppSettingsProvider,
    private val abTestValueProvider: ABTestFlagsProvider,
) :
    AppSettingsProvider {
    override suspend fun getAdvertisementLimit(): Int =
        abTestValueProvider.run {
            // Called first so that advertLimit is read only after this suspend call returns.
            awaitFlagsReady()
            // A value of -1 or below becomes null and falls through to the wrapped limit. For
            // example, -1 uses the wrapped value, while 0 passes the check and is returned as 0.
            advertLimit.takeIf { it > -1 }
        } ?: wrapped.getAdvertisementLimit()

    override suspend fun getAdvertisementRate() = wrapped.getAdvertisementRate()

    override suspend fun getAllowedPaymentMethods() = wrapped.getAllowedPaymentMethods()

    override suspend fun getMinuteLimit() = wrapped.getMinuteLimit()

    override suspend fun getPlayerOverlayVisibilityTimeoutSeconds(): Int =
        wrapped.getPlayerOverlayVisibilityTimeoutSeconds()

    override suspend fun getProjectPlayerZoomByDefault(): Boolean {
        return wrapped.getProjectPlayerZoomByDefault()
    }

    override suspend fun getRewardNotificationSettings(settings: RewardNotificationSettings) =
        wrapped.getRewardNotificationSettings(settings)

    override suspend fun getSubtitleLanguages() = wrapped.getSubtitleLanguages()

    override suspend fun getWebViewPayment() = wrapped.getWebViewPayment()
}
