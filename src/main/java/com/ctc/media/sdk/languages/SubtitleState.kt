/*
 * Immutable snapshot of whether subtitles are active and which subtitles are offered.
 */
package com.ctc.media.sdk.languages

import com.ctc.media.sdk.languages.models.Subtitle

data class SubtitleState(
    val isActive: Boolean = false,
    val subtitles: List<Subtitle> = emptyList()
)
