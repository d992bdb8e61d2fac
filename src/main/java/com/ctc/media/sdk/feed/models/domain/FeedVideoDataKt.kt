/*
 * Converts a Feed into FeedVideoData, then FeedVideoData into FeedProjectInfo. The first step
 * flattens the nested attributes and fills in defaults for missing values.
 */
@file:JvmName("FeedVideoDataKt")

package com.ctc.media.sdk.feed.models.domain

import com.ctc.media.sdk.feed.feature.FeedProjectInfo

/**
 * A missing description or player URL becomes an empty string, so mediaUri is never null. A track
 * with no image leaves both placeHolderUri and imageGallery null.
 */
fun Feed.mapToVideoData() =
    FeedVideoData(
        projectId = attributes.projectId,
        trackId = attributes.track.id,
        placeHolderUri = attributes.track.image?.originUrl,
        imageGallery = attributes.track.image,
        projectName = attributes.title,
        projectDescription = attributes.description ?: "",
        mediaUri = attributes.track.playerTrackConfig?.url ?: "",
        streamingSessionId = streamingSessionId,
        slotPosition = attributes.position,
        deepLink = attributes.deeplink,
        isLikedProvider = { false },
        isFavoritedProvider = { false }
    )

/**
 * Copies only the descriptive fields, and the placeholder image URL becomes the project thumbnail.
 */
fun FeedVideoData.toProjectInfo() =
    FeedProjectInfo(
        projectName = projectName,
        projectDescription = projectDescription,
        projectThumbnailUrl = placeHolderUri,
        projectImageGallery = imageGallery
    )
