/*
 * Serializable holder of four non-null strings, whose property names, underscores included, become
 * the serialized keys.
 */
package com.ctc.media.sdk.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleSettingsDto(
    val title: String,
    val title_en: String,
    val ISO639_1: String,
    val ISO639_2: String
)
