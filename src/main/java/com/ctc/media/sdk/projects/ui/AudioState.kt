package com.ctc.media.sdk.projects.ui

/**
 * The audio tracks of the current video, the selected one marked.
 */
data class AudioState(
    val availableAudioTracks: List<TrackInformation> = emptyList(),
)
