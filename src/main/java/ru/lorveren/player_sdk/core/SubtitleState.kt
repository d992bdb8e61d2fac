/*
 * Subtitles are either off, or on with an optional language code that defaults to null.
 */
package ru.lorveren.player_sdk.core

sealed class SubtitleState {
    data object Disable : SubtitleState()
    data class Enable(val defaultLanguageIso: String? = null) : SubtitleState()
}
