package com.ctc.media.domain.features.appsettings

import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings
import com.ctc.media.sdk.subtitles.models.LanguageData

/**
 * Read-only app settings; AppSettingsInteractorImpl reads each property from AppSettingsRepository
 * on every access, so callers get the current values rather than a snapshot, and the two payment
 * settings may be null.
 */
interface AppSettingsInteractor {
    val playerOverlayVisibilityTimeOutSeconds: Int

    val advertLimit: Int

    val catalogEmoji: String
    val sliderTimeout: Int
    val videoSliderTimeout: Int
    val subtitleSettings: List<LanguageData>
    val rewardNotificationSettings: RewardNotificationSettings
    val webViewPayment: WebViewPaymentSettings?
    val allowedPaymentMethods: AllowedPaymentMethodsSettings?
    val hasYandexAuth: Boolean
}
