/*
 * Holds one text track's group, index and language, plus its selection state at creation.
 */
package ru.lorveren.player_sdk.core.subtitle

import androidx.media3.common.Tracks

data class SubtitleInformation(
    val trackGroup: Tracks.Group,
    val trackIndex: Int,
    val language: String
) {
    val isSelected: Boolean = trackGroup.isTrackSelected(trackIndex)
}
