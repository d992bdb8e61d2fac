/*
 * Describes one audio language option: ISO code, display name and on/off flag.
 */
package com.ctc.media.sdk.languages.models

data class Audio(
    val languageIso: String,
    val languageName: String,
    val isTurnOn: Boolean
)
