/*
 * Fetches a list of named string settings for the current environment and serves typed app
 * settings from it. When a setting is absent or nothing is loaded, each getter falls back to a
 * constant or a localized resource string. On construction a coroutine resolves a RiddlerContract
 * from DI with the environment's pixusUrl and calls getSettings, and every emission of the
 * environment flow repeats that load. Each load replaces the shared settingsData cache. Getters
 * read that cache on every access, parsing plain values with toInt or toBoolean and JSON values
 * with a lenient decoder.
 */
package com.ctc.media.data.domain.appSettings

import android.content.Context
import com.ctc.media.data.R
import com.ctc.media.data.domain.rewards.models.RewardNotificationSettingsDto
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.feed.model.AdvertRate
import com.ctc.media.domain.features.feed.model.InviteBlock
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusNotificationSettings
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.appsettings.models.AllowedPaymentMethodsSettings
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import com.ctc.media.sdk.appsettings.models.WebViewPaymentSettings
import com.ctc.media.sdk.subtitles.models.LanguageData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import ru.lorveren.riddler.domain.model.Result
import ru.lorveren.riddler.domain.model.SettingsData
import ru.lorveren.riddler.presentation.RiddlerContract

class AppSettingsRepositoryImpl(
    context: Context,
    private val environmentManager: EnvironmentManager,
    override val directDI: DirectDI,
) : AppSettingsRepository, CoroutineScope, DirectDIAware {

    /**
     * Loads run on the IO dispatcher under this instance's own Job. Uncaught exceptions from
     * launched coroutines are printed instead of going to the thread's default handler.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + Job() + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }

    /**
     * Each key is matched exactly against an entry's name in the loaded settings. A key the server
     * does not send makes the matching getter return its default.
     */
    private val advertiseLimitKey = "AdvertiseLimit"
    private val advertisementRateKey = "AdvertiseRate"
    private val playerTimeoutKey = "PlayerTimeout"
    private val catalogEmojiKey = "CatalogEmoji"
    private val logoStoriesKey = "LogoStories"
    private val sliderTimeOut = "SliderTimeout"
    private val videoSliderTimeOut = "VideoSliderTimeout"
    private val minuteLimitKey = "MinuteLimit"
    private val subtitleLanguagesKey = "SubtitlesLanguages"
    private val shareLinkDomainKey = "Domian"
    private val projectPlayerKey = "ZoomByDefaultProjectPlayer"
    private val inviteBlockKey = "InviteBlock_V2"
    private val rewardNotificationKey = "DailyEntryRewardNotificationSettings"
    private val webViewPaymentKey = "WebViewPaymentSettings"
    private val allowedPaymentMethodsKey = "AllowedPaymentMethodsSettings"
    private val welcomeBonusReminderDelayKey = "WelcomeBonusReminderDelay"
    private val welcomeBonusNotificationScheduleKey = "WelcomeBonusNotificationSchedule"
    private val welcomeBonusNotificationTextKey = "WelcomeBonusNotificationText"
    private val pushBonusReminderDelayKey = "PushBonusReminderDelay"
    private val yandexAuthEnabledKey = "YaAuthEnabled"

    /**
     * Used when the reward setting is missing or nothing is loaded. It also fills in the header or
     * text when the server JSON leaves one out. Its strings are read from resources once, at
     * construction.
     */
    val defaultRewardNotificationSettings = RewardNotificationSettings(
        context.getString(R.string.reward_notification_header),
        context.getString(R.string.reward_notification_text),
        DEFAULT_REWARDS_DAYS_QUANTITY
    )

    /**
     * Returned whole when the welcome bonus text setting is missing. Unlike the reward settings,
     * its fields are not merged one by one with server values.
     */
    val defaultWelcomeBonusNotificationSettings = WelcomeBonusNotificationSettings(
        context.getString(R.string.welcome_bonus_notification_title),
        context.getString(R.string.welcome_bonus_notification_body)
    )

    /**
     * Holds only the first load's coroutine, so callers can join it to wait for initial data.
     * Reloads started by environment changes are not tracked here.
     */
    override var initJob: Job? = null

    /**
     * Null before the first load finishes, after a failed load, or when the server returned no
     * entries. In all these cases every getter returns its default.
     */
    private var settingsData: SettingsData? = null

    init {
        observeCurrentEnvironment()
        initJob = launch {
            // takeIf turns a successful but empty response into null, so it is treated like a
            // failure. For example, a Success holding zero entries leaves settingsData null.
            settingsData = when (
                val result = directDI.instance<String, RiddlerContract>(arg = environmentManager.currentEnv.pixusUrl)
                    .getSettings()
            ) {
                is Result.Success -> result.data.takeIf { it.data.isNotEmpty() }
                is Result.Failure -> null
            }
        }
    }

    /**
     * Trailing commas are accepted, and unknown fields are ignored, so extra server fields do not
     * break decoding. allowTrailingComma needs the experimental opt-in.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        allowTrailingComma = true
        ignoreUnknownKeys = true
    }

    companion object {
        const val DEFAULT_ADVERTISEMENT_LIMIT = 5
        private const val DEFAULT_MINUTE_LIMIT = 1
        private const val DEFAULT_PLAYER_OVERLAY_VISIBILITY_TIMEOUT = 3
        private const val DEFAULT_EMOJI = ""
        private const val DEFAULT_SHARE_LINK_DOMAIN = "stories.show"
        private const val DEFAULT_SLIDER_TIMEOUT = 10
        private const val DEFAULT_PROJECT_PLAYER_ZOOM = false
        private const val DEFAULT_REWARDS_DAYS_QUANTITY = 30
        /**
         * ISO-8601 duration strings: P7D is seven days and P1D is one day. They are returned as
         * raw strings, not parsed here.
         */
        private const val DEFAULT_BONUS_REMINDER_DELAY = "P7D"
        private const val DEFAULT_WELCOME_BONUS_NOTIFICATION_DELAY = "P1D"
    }

    // Reloads the settings every time the current environment changes
    private fun observeCurrentEnvironment() {
        // Each emission launches an independent load that reads currentEnv rather than the emitted
        // value. Loads are neither cancelled nor ordered, so whichever finishes last sets
        // settingsData.
        environmentManager.currentEnvFlow.onEach {
            launch {
                settingsData = when (
                    val result = directDI.instance<String, RiddlerContract>(arg = environmentManager.currentEnv.pixusUrl)
                        .getSettings()
                ) {
                    is Result.Success -> result.data.takeIf { it.data.isNotEmpty() }
                    is Result.Failure -> null
                }
            }
        }.launchIn(this)
    }

    /**
     * Returns the value of the first entry with this name, so duplicates after it are ignored.
     * Returns null if no entry matches.
     */
    private fun SettingsData.settingByKey(key: String): String? = data.find { it.name == key }?.value

    /**
     * Expects a JSON object whose rate field carries rate and currencyCode. Decoding errors are
     * not caught here and surface from the advertRate getter.
     */
    private fun SettingsData.advertRate(): AdvertRate? {
        val value = data.find { it.name == advertisementRateKey }?.value ?: return null
        val response = json.decodeFromString<AdvertRateRoot>(value)
        return response.rate.run { AdvertRate(rate, currencyCode) }
    }

    /**
     * Each decoded item becomes LanguageData from its title and ISO639_1 code. A missing key gives
     * an empty list rather than null.
     */
    private fun SettingsData.subtitleLanguages(): List<LanguageData> {
        val value = data.find { it.name == subtitleLanguagesKey }?.value ?: return emptyList()
        return json.decodeFromString<List<SubtitleSettingsDto>>(value).map { LanguageData(it.title, it.ISO639_1) }
    }

    /**
     * A missing key yields an explicitly disabled block. Otherwise both fields come from the
     * decoded DTO.
     */
    private fun SettingsData.inviteBlock(): InviteBlock {
        val value = settingByKey(inviteBlockKey) ?: return InviteBlock(isEnabled = false)
        val inviteBlockDto = json.decodeFromString<InviteBlockDto>(value)
        return InviteBlock(inviteBlockDto.storeProdBuild, inviteBlockDto.isEnabled)
    }

    private fun SettingsData.welcomeBonusNotificationSettings(): WelcomeBonusNotificationSettings {
        val value = data.find { it.name == welcomeBonusNotificationTextKey }?.value
            ?: return defaultWelcomeBonusNotificationSettings
        return json.decodeFromString<WelcomeBonusNotificationSettings>(value)
    }

    /**
     * Merges the server JSON field by field with the defaults. For example, {"text":"Hi"} gives
     * the resource header, text "Hi" and quantity 30.
     */
    private fun SettingsData.rewardsSettings(): RewardNotificationSettings {
        val value = settingByKey(rewardNotificationKey) ?: return defaultRewardNotificationSettings
        val dailyEntryRewardSettings = json.decodeFromString<RewardNotificationSettingsDto>(value)

        val header = dailyEntryRewardSettings.header ?: defaultRewardNotificationSettings.header
        val text = dailyEntryRewardSettings.text ?: defaultRewardNotificationSettings.text
        val quantity = dailyEntryRewardSettings.quantity?.toInt() ?: DEFAULT_REWARDS_DAYS_QUANTITY

        return RewardNotificationSettings(header, text, quantity)
    }

    /**
     * Decodes to a nullable type, so a JSON null literal yields null rather than an error. The
     * same holds for the allowed payment methods below.
     */
    private fun getWebPaymentSettings(settingsData: SettingsData): WebViewPaymentSettings? {
        val value = settingsData.settingByKey(webViewPaymentKey)
        return value?.let { json.decodeFromString<WebViewPaymentSettings?>(it) }
    }

    private fun getAllowedPaymentMethodsKey(settingsData: SettingsData): AllowedPaymentMethodsSettings? {
        val value = settingsData.settingByKey(allowedPaymentMethodsKey)
        return value?.let { json.decodeFromString<AllowedPaymentMethodsSettings?>(it) }
    }

    /**
     * toInt throws NumberFormatException for non-numeric text, and nothing here catches it. A
     * value of "5" gives 5, while a missing key gives 3.
     */
    override val playerOverlayVisibilityTimeOutSeconds: Int
        get() = settingsData?.settingByKey(playerTimeoutKey)?.toInt()
            ?: DEFAULT_PLAYER_OVERLAY_VISIBILITY_TIMEOUT

    override val advertLimit: Int
        get() = settingsData?.settingByKey(advertiseLimitKey)?.toInt()
            ?: DEFAULT_ADVERTISEMENT_LIMIT

    override val catalogEmoji: String
        get() = settingsData?.settingByKey(catalogEmojiKey) ?: DEFAULT_EMOJI

    override val sliderTimeout: Int
        get() = settingsData?.settingByKey(sliderTimeOut)?.toInt() ?: DEFAULT_SLIDER_TIMEOUT

    override val videoSliderTimeout: Int
        get() = settingsData?.settingByKey(videoSliderTimeOut)?.toInt() ?: DEFAULT_SLIDER_TIMEOUT

    override val minuteLimit: Int
        get() = settingsData?.settingByKey(minuteLimitKey)?.toInt() ?: DEFAULT_MINUTE_LIMIT

    override val subtitleLanguages: List<LanguageData>
        get() = settingsData?.subtitleLanguages() ?: emptyList()

    override val shareLinkDomain: String
        get() = settingsData?.settingByKey(shareLinkDomainKey) ?: DEFAULT_SHARE_LINK_DOMAIN

    /**
     * toBoolean is true only for "true" in any letter case. Any other text, such as "1", gives
     * false rather than the default.
     */
    override val isProjectPlayerZoomByDefault: Boolean
        get() = settingsData?.settingByKey(projectPlayerKey)?.toBoolean()
            ?: DEFAULT_PROJECT_PLAYER_ZOOM

    /**
     * With no settings loaded this returns InviteBlock() with its constructor defaults. With
     * settings loaded but the key missing, isEnabled is explicitly false.
     */
    override fun isInviteBlockEnabled(): InviteBlock {
        return settingsData?.inviteBlock() ?: InviteBlock()
    }

    override val rewardNotificationSettings: RewardNotificationSettings
        get() {
            return settingsData?.rewardsSettings() ?: defaultRewardNotificationSettings
        }

    override val advertRate: AdvertRate?
        get() = settingsData?.advertRate()

    override val webViewPayment: WebViewPaymentSettings?
        get() {
            return settingsData?.run { getWebPaymentSettings(this) }
        }

    override val allowedPaymentMethods: AllowedPaymentMethodsSettings?
        get() {
            return settingsData?.run { getAllowedPaymentMethodsKey(this) }
        }

    /**
     * Shares the P7D default with notificationBonusReminderDelay, though the two read different
     * keys.
     */
    override val welcomeBonusReminderDelay: String
        get() {
            return settingsData?.settingByKey(welcomeBonusReminderDelayKey) ?: DEFAULT_BONUS_REMINDER_DELAY
        }

    override val welcomeBonusNotificationSchedule: String
        get() {
            return settingsData?.settingByKey(welcomeBonusNotificationScheduleKey)
                ?: DEFAULT_WELCOME_BONUS_NOTIFICATION_DELAY
        }

    override val welcomeBonusNotificationSettings: WelcomeBonusNotificationSettings
        get() {
            return settingsData?.welcomeBonusNotificationSettings() ?: defaultWelcomeBonusNotificationSettings
        }

    override val notificationBonusReminderDelay: String
        get() {
            return settingsData?.settingByKey(pushBonusReminderDelayKey) ?: DEFAULT_BONUS_REMINDER_DELAY
        }

    /**
     * Follows the same toBoolean rule as the zoom flag, and is false when nothing is loaded.
     */
    override val yandexAuthEnabled: Boolean
        get() {
            return settingsData?.settingByKey(yandexAuthEnabledKey)?.toBoolean() ?: false
        }
}
