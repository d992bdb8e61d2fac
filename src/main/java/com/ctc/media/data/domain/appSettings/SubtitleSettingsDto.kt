/*
 * Serializable subtitle language entry with two titles plus its ISO 639-1 and ISO 639-2 codes.
 */
package com.ctc.media.data.domain.appSettings

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleSettingsDto(
    val title: String,
    val title_en: String,
    val ISO639_1: String,
    val ISO639_2: String
)
