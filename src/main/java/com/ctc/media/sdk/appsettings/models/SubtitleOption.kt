/*
 * Sealed subtitle choice that is either a language or the switch-off entry, both exposing
 * variantCode and isSelected through the base constructor.
 */
package com.ctc.media.sdk.appsettings.models

sealed class SubtitleOption private constructor(
    val variantCode: String,
    val isSelected: Boolean
) {
    /**
     * languageCode becomes variantCode and isLanguageSelected becomes isSelected.
     */
    data class SubtitleLanguage(
        val languageTitle: String,
        val languageCode: String,
        val isLanguageSelected: Boolean
    ) : SubtitleOption(
        variantCode = languageCode,
        isLanguageSelected
    )

    data class SubtitleSwitchOff(
        val code: String = SWITCH_OFF_CODE,
        val isVariantSelected: Boolean = false
    ) : SubtitleOption(
        variantCode = code,
        isVariantSelected
    )

    companion object {
        /**
         * Default variantCode of SubtitleSwitchOff.
         */
        const val SWITCH_OFF_CODE = "turn_off"
    }
}
