/*
 * Holds one audio track's group, index and language, plus its selection state at creation.
 */
package ru.lorveren.player_sdk.core.audio

import androidx.media3.common.Tracks

data class AudioTrackInformation(
    val trackGroup: Tracks.Group,
    val trackIndex: Int,
    val language: String
) {
    val isSelected: Boolean = trackGroup.isTrackSelected(trackIndex)
}
