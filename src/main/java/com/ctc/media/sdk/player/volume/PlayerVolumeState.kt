/*
 * Closed set of volume states that the mute controller maps stored values onto.
 */
package com.ctc.media.sdk.player.volume

sealed class PlayerVolumeState {
    data object Unmuted : PlayerVolumeState()
    data object Muted : PlayerVolumeState()
    data object PermanentMuted : PlayerVolumeState()
}
