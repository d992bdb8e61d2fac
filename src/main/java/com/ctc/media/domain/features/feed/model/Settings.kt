/*
 * Holds subtitle choices; the element type also admits the switch-off entry.
 */
package com.ctc.media.domain.features.feed.model

data class Settings(
    val languages: List<SubtitleOption>,
)
