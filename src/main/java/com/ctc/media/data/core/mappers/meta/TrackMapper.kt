/*
 * Converts a track DTO into the domain Track, copying the id and rebuilding the nested attributes
 * as TrackDetails. Image gallery conversion is inherited from ImageGalleryMapperDelegate through
 * Kotlin class delegation, so this mapper holds no state of its own.
 */
package com.ctc.media.data.core.mappers.meta

import com.ctc.media.data.core.mappers.ImageGalleryMapper
import com.ctc.media.data.core.mappers.ImageGalleryMapperDelegate
import com.ctc.media.domain.features.project.models.Track
import com.ctc.media.domain.features.project.models.TrackDetails
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.dto.TrackDetailsDto
import com.ctc.media.sdk.projects.models.dto.TrackDto

/**
 * @suppress
 */
internal class TrackMapper : ModelMapper<TrackDto, Track>, ImageGalleryMapper by ImageGalleryMapperDelegate {

    override fun map(dto: TrackDto): Track {
        return convertToTrack(dto = dto)
    }

    private fun convertToTrack(dto: TrackDto): Track {
        return with(dto) {
            Track(
                id = id,
                attributes = convertToTrackDetails(dto = dto.attributes)
            )
        }
    }

    /**
     * A null image gives a null gallery and a null viewedByUser counts as not viewed; the DTO's
     * purchaseByUser feeds purchasedByUser, and this.isFree reads the DTO's flag inside with.
     */
    private fun convertToTrackDetails(dto: TrackDetailsDto): TrackDetails {
        return with(dto) {
            TrackDetails(
                title = title,
                projectId = projectId,
                type = type,
                seasonId = seasonId,
                number = number,
                imageGallery = image?.let(::mapImageGallery),
                deepLink = deepLink,
                purchasedByUser = purchaseByUser,
                isFree = this.isFree,
                trackRatesId = trackRatesId,
                requiresPreviousPurchase = requiresPreviousPurchase,
                viewedByUser = viewedByUser ?: false
            )
        }
    }
}
