/*
 * Converts feed network DTOs into domain models by walking their nesting from Feed to
 * UserFeedDetails to FeedTrack. Each level copies its plain fields and hands its nested DTO to the
 * next private converter. Images are converted through the delegated ImageGalleryMapper.
 */
package com.ctc.media.sdk.feed

import com.ctc.media.sdk.feed.models.domain.Feed
import com.ctc.media.sdk.feed.models.domain.FeedTrack
import com.ctc.media.sdk.feed.models.domain.UserFeedDetails
import com.ctc.media.sdk.feed.models.dto.FeedDto
import com.ctc.media.sdk.feed.models.dto.FeedTrackDto
import com.ctc.media.sdk.feed.models.dto.UserFeedDetailsDto
import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.utils.ImageGalleryMapper
import com.ctc.media.sdk.utils.ImageGalleryMapperDelegate

/**
 * Interface delegation forwards ImageGalleryMapper calls, including mapImageGallery, to
 * ImageGalleryMapperDelegate.
 */
internal class FeedMapper : ImageGalleryMapper by ImageGalleryMapperDelegate {

    fun map(dto: FeedDto): Feed =
        convertToFeed(dto)

    private fun convertToFeed(dto: FeedDto): Feed {
        return Feed(
            id = dto.id,
            attributes = convertToUserDetails(dto.attributes)
        )
    }

    private fun convertToUserDetails(dto: UserFeedDetailsDto): UserFeedDetails {
        return UserFeedDetails(
            title = dto.title,
            projectId = dto.projectId,
            position = dto.position,
            description = dto.description,
            track = convertToFeedTrack(dto.track),
            deeplink = dto.deeplink
        )
    }

    /**
     * A null image stays null, and only a present gallery is passed to mapImageGallery.
     */
    private fun convertToFeedTrack(dto: FeedTrackDto): FeedTrack {
        return FeedTrack(
            id = dto.id,
            image = dto.image?.let { mapImageGallery(it) },
        )
    }
}
