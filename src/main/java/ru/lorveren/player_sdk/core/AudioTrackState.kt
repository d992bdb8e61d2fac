package ru.lorveren.player_sdk.core

sealed class AudioTrackState {

    /**
     * Audio tracks are turned off.
     */
    data object Disable : AudioTrackState()

    /**
     * @param defaultLanguageIso для установки треков по умолчанию
     */
    data class Enable(val defaultLanguageIso: String? = null) : AudioTrackState()
}
