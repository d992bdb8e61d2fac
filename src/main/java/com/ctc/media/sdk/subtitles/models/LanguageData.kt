/*
 * Describes one subtitle language option: its label, code and whether it is selected.
 */
package com.ctc.media.sdk.subtitles.models

data class LanguageData(
    val displayedLanguage: String,
    val languageCode: String,
    val isSelected: Boolean = false
)
