/*
 * Declares a single suspending call that returns subtitle languages as a list of LanguageData.
 */
package com.ctc.media.sdk.appsettings

import com.ctc.media.sdk.subtitles.models.LanguageData

interface AppSubtitleSettingsProvider {
    suspend fun getSubtitleLanguages(): List<LanguageData>
}
