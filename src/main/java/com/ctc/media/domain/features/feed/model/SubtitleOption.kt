/*
 * Models a subtitle choice, either a language or switching subtitles off; both pass their code and
 * selection flag up to shared base fields.
 */
package com.ctc.media.domain.features.feed.model

sealed class SubtitleOption(
    val variantCode: String,
    val isSelected: Boolean,
) {
    companion object {
        const val SWITCH_OFF_CODE = "turn_off"
    }

    data class SubtitleLanguage(
        val languageTitle: String,
        val languageCode: String,
        val isLanguageSelected: Boolean,
    ) : SubtitleOption(
        variantCode = languageCode,
        isSelected = isLanguageSelected,
    )

    /**
     * Defaults to SWITCH_OFF_CODE and to not selected.
     */
    data class SubtitleSwitchOff(
        val code: String = SWITCH_OFF_CODE,
        val isVariantSelected: Boolean = false,
    ) : SubtitleOption(
        variantCode = code,
        isSelected = isVariantSelected,
    )
}
