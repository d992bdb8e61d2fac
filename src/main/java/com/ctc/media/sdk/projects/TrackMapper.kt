/*
 * Converts a track DTO into the domain Track, building TrackDetails from the DTO's attributes;
 * image conversion comes from ImageGalleryMapperDelegate through interface delegation.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.Track
import com.ctc.media.sdk.projects.models.domain.TrackDetails
import com.ctc.media.sdk.projects.models.dto.TrackDetailsDto
import com.ctc.media.sdk.projects.models.dto.TrackDto
import com.ctc.media.sdk.utils.ImageGalleryMapper
import com.ctc.media.sdk.utils.ImageGalleryMapperDelegate

internal object TrackMapper : ImageGalleryMapper by ImageGalleryMapperDelegate {

    fun map(dto: TrackDto): Track =
        dto.convertToTrack()

    private fun TrackDto.convertToTrack(): Track =
        Track(id, attributes.convertToTrackDetails())

    /**
     * Fields are copied as they are, except that purchaseByUser lands in purchasedByUser, a
     * missing image gives a null gallery without calling the image mapper, and a null viewedByUser
     * becomes false, so TrackDetails always holds a definite value there.
     */
    private fun TrackDetailsDto.convertToTrackDetails(): TrackDetails =
        TrackDetails(
            title = title,
            projectId = projectId,
            type = type,
            seasonId = seasonId,
            number = number,
            imageGallery = image?.let { mapImageGallery(it) },
            deepLink = deepLink,
            purchasedByUser = purchaseByUser,
            isFree = isFree,
            trackRatesId = trackRatesId,
            requiresPreviousPurchase = requiresPreviousPurchase,
            viewedByUser = viewedByUser ?: false
        )

}
