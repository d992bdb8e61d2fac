/*
 * Describes one playable track: stream URL, duration, DRM details and protocol.
 */
package com.ctc.media.sdk.player.provider

data class PlayerTrackConfig(
    val url: String?,
    val duration: Int,
    val drmType: String?,
    val licenseUrl: String?,
    val protocol: VideoProtocol
)
