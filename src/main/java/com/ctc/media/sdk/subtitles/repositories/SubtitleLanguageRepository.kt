/*
 * Contract for listing subtitle languages and for saving and reading the user's main language.
 */
package com.ctc.media.sdk.subtitles.repositories

import com.ctc.media.sdk.subtitles.models.LanguageData

interface SubtitleLanguageRepository {
    suspend fun getAvailableLanguages(): List<LanguageData>
    suspend fun setMainLanguage(mainLanguageIso: String)
    suspend fun getMainLanguage(): String
}
