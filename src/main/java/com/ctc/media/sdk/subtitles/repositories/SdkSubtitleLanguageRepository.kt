/*
 * Supplies subtitle languages for the SDK. The available list is passed straight through from the
 * app subtitle settings provider. The user's main language is written to and read from the
 * preference store under one string key.
 */
package com.ctc.media.sdk.subtitles.repositories

import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.sdk.appsettings.AppSubtitleSettingsProvider
import com.ctc.media.sdk.subtitles.models.LanguageData
import com.ctc.media.sdk.utils.preferences.DataStorePreference
import java.util.Locale

class SdkSubtitleLanguageRepository(
    private val appSubtitlesSettingProvider: AppSubtitleSettingsProvider,
    private val dataStore: DataStorePreference
) : SubtitleLanguageRepository {

    companion object {
        /**
         * setMainLanguage and getMainLanguage both use this key name, so a read returns the last
         * value written.
         */
        private const val USER_SUBTITLES_LANGUAGE = "user_subtitles_language"
    }

    override suspend fun getAvailableLanguages(): List<LanguageData> {
        return appSubtitlesSettingProvider.getSubtitleLanguages()
    }

    override suspend fun setMainLanguage(mainLanguageIso: String) {
        dataStore.putString(
            value = mainLanguageIso,
            preferencesKey = stringPreferencesKey(USER_SUBTITLES_LANGUAGE)
        )
    }

    override suspend fun getMainLanguage(): String {
        // If nothing has been stored yet, this falls back to the language code built from "ru", so
        // callers never receive null.
        return dataStore.getString(stringPreferencesKey(USER_SUBTITLES_LANGUAGE)) ?: Locale.Builder().setLanguage("ru").build().language
    }

}
