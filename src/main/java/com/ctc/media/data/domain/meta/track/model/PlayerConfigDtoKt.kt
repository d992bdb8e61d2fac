/*
 * Converts a decoded player configuration into the domain track config, copying only stream fields
 * and dropping the track, project and season data.
 */
@file:JvmName("PlayerConfigDtoKt")

package com.ctc.media.data.domain.meta.track.model

import com.ctc.media.domain.features.tracks.model.PlayerTrackConfig
import com.ctc.media.domain.features.tracks.model.VideoProtocol

fun PlayerConfigDto.toTrackConfig(): PlayerTrackConfig {
    // VideoProtocol.valueOf throws IllegalArgumentException for any non-null protocol string that
    // does not exactly match a constant name.
    return PlayerTrackConfig(
        url = this.stream.url,
        duration = this.stream.duration,
        drmType = this.stream.drmType,
        licenseUrl = stream.licenseUrl,
        // Falls back to DASH when the stream reports no protocol
        protocol = stream.protocol?.let { VideoProtocol.valueOf(value = it) } ?: VideoProtocol.DASH
    )
}
