/*
 * Flat, display-ready data for one feed slot, built from a Feed by mapToVideoData.
 */
package com.ctc.media.sdk.feed.models.domain

import com.ctc.media.sdk.projects.models.domain.ImageGallery

data class FeedVideoData(
    val projectId: Int?,
    val trackId: Int,
    val projectName: String,
    val projectDescription: String,
    val slotPosition: Int,
    val placeHolderUri: String?,
    val imageGallery: ImageGallery?,
    val mediaUri: String,
    val deepLink: String?,
    val streamingSessionId: String?,
    val isLikedProvider: (Int) -> Boolean,
    val isFavoritedProvider: (Int) -> Boolean,
)
