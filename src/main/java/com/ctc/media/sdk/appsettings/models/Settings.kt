/*
 * Wraps the list of subtitle options: language entries and the switch-off entry.
 */
package com.ctc.media.sdk.appsettings.models

data class Settings(
    val languages: List<SubtitleOption>
)
