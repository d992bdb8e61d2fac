/*
 * Serves app configuration values from riddlerClient, and device info from deviceInfoResolver. On
 * construction, initJob loads the whole settings set once into settingsData. The
 * advertisement-rate and subtitle getters read that stored snapshot. The numeric, boolean and
 * payment getters instead ask riddlerClient for their one key on every call, falling back through
 * getValue to a constant or to caller-supplied settings.
 */
package com.ctc.media.sdk.appsettings

import com.ctc.media.sdk.appsettings.models.AdvertRate
import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettingsDto
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings
import com.ctc.media.sdk.models.DeviceInfo
import com.ctc.media.sdk.models.dto.SubtitleSettingsDto
import com.ctc.media.sdk.subtitles.models.LanguageData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import ru.lorveren.riddler.domain.model.Result
import ru.lorveren.riddler.domain.model.SettingsData
import ru.lorveren.riddler.presentation.RiddlerContract

class PixusAppSettingsProvider(
    private val riddlerClient: RiddlerContract,
    private val deviceInfoResolver: DeviceInfoResolver
) : AppSettingsProvider, DeviceInfoProvider, CoroutineScope {

    companion object

    /**
     * This stays null until initJob finishes, and stays null if the fetch fails or returns no
     * entries. While it is null, the getters that read it return null or an empty list.
     */
    private var settingsData : SettingsData? = null

    private val DEFAULT_MINUTE_LIMIT = 1

    private val DEFAULT_ADVERTISEMENT_LIMIT = 5

    private val DEFAULT_PROJECT_PLAYER_ZOOM = false
    private val DEFAULT_REWARDS_DAYS_QUANTITY = 30
    private val DEFAULT_PLAYER_OVERLAY_VISIBILITY_TIMEOUT = 3


    private val minuteLimitKey = "MinuteLimit"
    private val advertLimitKey = "AdvertiseLimit"
    private val advertisementRateKey = "AdvertiseRate"
    private val playerTimeoutKey = "PlayerTimeout"
    private val subtitleLanguagesKey = "SubtitlesLanguages"
    private val projectPlayerKey = "ZoomByDefaultProjectPlayer"
    private val rewardNotificationKey = "DailyEntryRewardNotificationSettings"
    private val webViewPaymentKey = "WebViewPaymentSettings"
    private val allowedPaymentMethodsKey = "AllowedPaymentMethodsSettings"


    /**
     * This must be declared before initJob, because launch reads this context during construction;
     * if it came later, launch would see it unset. The IO dispatcher keeps the fetch off the
     * caller's thread, and the handler prints anything the fetch throws.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + Job() + SettingsExceptionHandler(CoroutineExceptionHandler)

    /**
     * This starts as soon as the provider is built. A caller that needs getAdvertisementRate or
     * getSubtitleLanguages to see loaded data can join it first.
     */
    var initJob: Job = launch {
        settingsData =  when(val result = riddlerClient.getSettings()){
            is Result.Success -> result.data.takeIf { it.data.isNotEmpty() }
            is Result.Failure -> {
                null
            }
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        // Extra fields in a setting's JSON are skipped instead of failing decoding, and a trailing
        // comma is accepted.
        ignoreUnknownKeys = true
        allowTrailingComma = true
    }

    /**
     * Returns the value of the first entry whose name equals key, or null when no entry matches.
     */
    private fun SettingsData.settingByKey(key: String): String? {
        return data.find {
            it.name == key
        }?.value
    }

    override suspend fun getMinuteLimit(): Int {
        return getValue(
            riddlerClient.getSettingByKey(minuteLimitKey, Int::class.java),
            DEFAULT_MINUTE_LIMIT
        )
    }

    override suspend fun getAdvertisementLimit(): Int {
        return getValue(
            riddlerClient.getSettingByKey(advertLimitKey, Int::class.java),
            DEFAULT_ADVERTISEMENT_LIMIT
        )
    }

    /**
     * Expects the setting to be a JSON object with an advertise_rate field. Returns null when the
     * snapshot or key is absent, and throws IllegalStateException when the key exists but that
     * field does not.
     */
    override suspend fun getAdvertisementRate(): AdvertRate? {
        return settingsData?.settingByKey(advertisementRateKey)?.let {raw ->
            json.parseToJsonElement(raw).jsonObject["advertise_rate"]?.let {
                json.decodeFromJsonElement<AdvertRate>(it)
            } ?: throw IllegalStateException("Path not found")
        }
    }

    override suspend fun getPlayerOverlayVisibilityTimeoutSeconds(): Int {
        return getValue(
            riddlerClient.getSettingByKey(playerTimeoutKey, Int::class.java),
            DEFAULT_PLAYER_OVERLAY_VISIBILITY_TIMEOUT
        )
    }

    /**
     * Each decoded entry becomes a LanguageData built from its title and ISO639_1 code. An absent
     * snapshot or key gives an empty list.
     */
    override suspend fun getSubtitleLanguages(): List<LanguageData> {
        return settingsData?.settingByKey(subtitleLanguagesKey)?.let {raw ->
           json.decodeFromString(
                ListSerializer(SubtitleSettingsDto.serializer()),
                raw
            ).map {
               LanguageData(
                   displayedLanguage = it.title,
                   languageCode = it.ISO639_1,
               )
            }
        }?: emptyList()
    }

    override suspend fun getProjectPlayerZoomByDefault(): Boolean {
        return getValue(
            riddlerClient.getSettingByKey(projectPlayerKey, Boolean::class.java),
            DEFAULT_PROJECT_PLAYER_ZOOM
        )
    }

    override suspend fun getDeviceInfo(): DeviceInfo {
        return deviceInfoResolver.resolve()
    }

    /**
     * A Failure, or a Success carrying null, yields default; for example, a failed MinuteLimit
     * lookup returns 1.
     */
    private fun <T> getValue(result: Result<T?>, default: T): T {
        return when (result) {
            is Result.Success -> result.data ?: default
            is Result.Failure -> default
        }
    }



    /**
     * Header and text missing from the stored JSON keep the caller's values, but a missing
     * quantity becomes 30, not the caller's quantity. With no stored setting, the argument is
     * returned unchanged.
     */
    override suspend fun getRewardNotificationSettings(
        settings: RewardNotificationSettings,
    ): RewardNotificationSettings {
        return getValue(
            riddlerClient.getSettingByKey(rewardNotificationKey, String::class.java),
            null
        )?.let {rawData ->
            json.decodeFromString(RewardNotificationSettingsDto.serializer(), rawData).run {
                val header = header ?: settings.header
                val text = text ?: settings.text
                val quantity = quantity?.toInt() ?: DEFAULT_REWARDS_DAYS_QUANTITY
                RewardNotificationSettings(header, text, quantity)
            }
        } ?: settings
    }

    /**
     * Returns null when the setting is absent or the lookup fails; malformed JSON throws from
     * decodeFromString.
     */
    override suspend fun getWebViewPayment(): WebViewPaymentSettings? {
        return getValue(
           riddlerClient.getSettingByKey(webViewPaymentKey, String::class.java),
            null
        )?.let { rawData ->
            json.decodeFromString<WebViewPaymentSettings?>(rawData)
        }

    }

    /**
     * Uses the same lookup and decoding path as getWebViewPayment, applied to the allowed payment
     * methods.
     */
    override suspend fun getAllowedPaymentMethods(): AllowedPaymentMethodsSettings? {
        return getValue(
            riddlerClient.getSettingByKey(allowedPaymentMethodsKey, String::class.java),
            null
        )?.let { rawData ->
            json.decodeFromString<AllowedPaymentMethodsSettings?>(rawData)
        }
    }
}
