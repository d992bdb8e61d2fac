/*
 * Implements AppSettingsInteractor as a pass-through. Every property is a custom getter that reads
 * the matching AppSettingsRepository property on each access, so nothing is cached and a
 * repository change shows up on the next read.
 */
package com.ctc.media.domain.features.appsettings

import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings
import com.ctc.media.sdk.subtitles.models.LanguageData

class AppSettingsInteractorImpl(
    private val repository: AppSettingsRepository,
) : AppSettingsInteractor {

    override val playerOverlayVisibilityTimeOutSeconds: Int
        get() = repository.playerOverlayVisibilityTimeOutSeconds

    /**
     * Reads the repository directly, without the A/B flag override that AbTestSettingsProvider
     * applies to the advertisement limit.
     */
    override val advertLimit: Int
        get() = repository.advertLimit

    override val catalogEmoji: String
        get() = repository.catalogEmoji

    override val sliderTimeout: Int
        get() = repository.sliderTimeout

    override val videoSliderTimeout: Int
        get() = repository.videoSliderTimeout

    /**
     * Exposed under a different name: subtitleSettings returns the repository's subtitleLanguages.
     */
    override val subtitleSettings: List<LanguageData>
        get() = repository.subtitleLanguages

    override val rewardNotificationSettings: RewardNotificationSettings
        get() = repository.rewardNotificationSettings

    override val webViewPayment: WebViewPaymentSettings?
        get() = repository.webViewPayment

    override val allowedPaymentMethods: AllowedPaymentMethodsSettings?
        get() = repository.allowedPaymentMethods

    /**
     * Also renamed: hasYandexAuth returns the repository's yandexAuthEnabled flag unchanged.
     */
    override val hasYandexAuth: Boolean
        get() = repository.yandexAuthEnabled
}
