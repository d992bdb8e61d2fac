/*
 * Streaming protocols a track configuration can name: DASH or HLS.
 */
package com.ctc.media.sdk.player.provider

enum class VideoProtocol {
    DASH,
    HLS
}
