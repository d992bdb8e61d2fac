/*
 * Attributes of a feed entry; position becomes slotPosition when mapped to FeedVideoData.
 */
package com.ctc.media.sdk.feed.models.domain

data class UserFeedDetails(
    val projectId: Int?,
    val position: Int,
    val title: String,
    val description: String?,
    val track: FeedTrack,
    val deeplink: String?
)
