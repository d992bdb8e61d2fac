/*
 * Maps a decoded player configuration to a PlayerTrackConfig, copying only the nested stream's
 * fields.
 */
@file:JvmName("PlayerConfigDtoKt")

package com.ctc.media.sdk.player

import com.ctc.media.sdk.player.provider.PlayerTrackConfig
import com.ctc.media.sdk.player.provider.VideoProtocol

/**
 * Only a null protocol falls back to DASH; VideoProtocol.valueOf throws IllegalArgumentException
 * for any string not exactly matching a constant name, such as "dash".
 */
fun PlayerConfigDto.toTrackConfig(): PlayerTrackConfig {
    return PlayerTrackConfig(
        url = this.stream.url,
        duration = this.stream.duration,
        drmType = this.stream.drmType,
        licenseUrl = this.stream.licenseUrl,
        // Streams without a protocol are treated as DASH
        protocol = this.stream.protocol?.let { VideoProtocol.valueOf(it) } ?: VideoProtocol.DASH
    )
}
