/*
 * Lists the two streaming protocols that a track's player configuration can carry.
 */
package com.ctc.media.domain.features.tracks.model

enum class VideoProtocol {
    DASH,
    HLS
}
