/*
 * Describes one subtitle language option: ISO code, display name and on/off flag.
 */
package com.ctc.media.sdk.languages.models

data class Subtitle(
    val languageIso: String,
    val languageName: String,
    val isTurnOn: Boolean
)
