/*
 * Converts a viewing history DTO into the domain model: map calls a private extension for the
 * record fields, which passes the nested attributes to a second extension. Missing values get
 * defaults, so only image and contentType can remain null.
 */
package com.ctc.media.sdk.viewinghistory.models

import com.ctc.media.sdk.projects.models.domain.TrackType
import com.ctc.media.sdk.utils.ImageGalleryMapperDelegate
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryAttributesDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto
import org.joda.time.DateTime

/**
 * Класс для преобразования [ViewingHistoryDto] в [ViewingHistory]
 */
internal object ViewingHistoryMapper {

    fun map(dto: ViewingHistoryDto): ViewingHistory {
        return dto.convertToViewingHistory()
    }

    /**
     * A missing id becomes 0 and a missing type becomes an empty string.
     */
    private fun ViewingHistoryDto.convertToViewingHistory(): ViewingHistory {
        return ViewingHistory(
            id = id ?: 0,
            type = type.orEmpty(),
            attributes = attributes.convertToPurchaseTrackDetails(),
        )
    }

    /**
     * Accepts a null receiver: absent attributes yield zero ids and numbers, an empty title,
     * TrackType.UNDEFINED, and viewedAt set to the time of mapping.
     */
    private fun ViewingHistoryAttributesDto?.convertToPurchaseTrackDetails(): ViewingHistoryAttributes {
        return ViewingHistoryAttributes(
            projectId = this?.projectId ?: 0,
            trackId = this?.trackId ?: 0,
            projectTitle = this?.projectTitle.orEmpty(),
            image = this?.image?.let { ImageGalleryMapperDelegate.mapImageGallery(it) },
            viewedAt = this?.viewedAt ?: DateTime.now(),
            seasonNumber = this?.seasonNumber ?: 0,
            trackNumber = this?.trackNumber ?: 0,
            contentType = this?.contentType,
            trackType = this?.trackType ?: TrackType.UNDEFINED,
        )
    }

}
