/*
 * Converts a viewing history record into an UnwatchedItem, reading every value from the optional
 * attributes block. Image gallery mapping comes from ImageGalleryMapperDelegate through interface
 * delegation.
 */
package com.ctc.media.data.core.mappers.unwatched

import com.ctc.media.data.core.mappers.ImageGalleryMapper
import com.ctc.media.data.core.mappers.ImageGalleryMapperDelegate
import com.ctc.media.domain.features.unwatched.UnwatchedItem
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto

class UnwatchedViewHistoryMapper :
    ModelMapper<ViewingHistoryDto, UnwatchedItem>,
    ImageGalleryMapper by ImageGalleryMapperDelegate {

    /**
     * When attributes is null, both ids fall back to 0, the title to an empty string and the track
     * type to UNDEFINED. The gallery, series and season numbers stay null.
     */
    override fun map(dto: ViewingHistoryDto): UnwatchedItem =
        UnwatchedItem(
            projectId = dto.attributes?.projectId ?: 0,
            projectTitle = dto.attributes?.projectTitle ?: "",
            trackId = dto.attributes?.trackId ?: 0,
            trackType = dto.attributes?.trackType ?: TrackType.UNDEFINED,
            imageGallery = dto.attributes?.image?.let(::mapImageGallery),
            seriesNumber = dto.attributes?.trackNumber,
            seasonNumber = dto.attributes?.seasonNumber
        )
}
