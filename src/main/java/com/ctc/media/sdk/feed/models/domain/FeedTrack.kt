/*
 * Describes the track of a feed entry; its player configuration and image may both be absent.
 */
package com.ctc.media.sdk.feed.models.domain

import com.ctc.media.sdk.player.provider.PlayerTrackConfig
import com.ctc.media.sdk.projects.models.domain.ImageGallery

data class FeedTrack(
    val id: Int,
    val playerTrackConfig: PlayerTrackConfig? = null,
    val image: ImageGallery?
)
