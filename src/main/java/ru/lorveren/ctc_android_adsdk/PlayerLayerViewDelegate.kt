/*
 * Callbacks a PlayerLayerView uses to report to its owner. PlayerLayerView passes times in seconds
 * and calls only the play-time, state, playing and volume callbacks.
 */
package ru.lorveren.ctc_android_adsdk

interface PlayerLayerViewDelegate {
    fun playerPlayTimeDidChange(
        player: PlayerLayerView,
        currentTime: Double,
        totalTime: Double
    )

    fun playerLoadedTimeDidChange(
        player: PlayerLayerView,
        loadedDuration: Double,
        totalDuration: Double
    )

    fun playerBitrateChanged(
        player: PlayerLayerView,
        oldBitrate: Double,
        newBitrate: Double
    )

    fun playerStateDidChanged(
        player: PlayerLayerView,
        state: PlayerState
    )

    fun playerIsPlaying(
        player: PlayerLayerView,
        playing: Boolean
    )

    fun volumeChanged(volume: Float)
}
