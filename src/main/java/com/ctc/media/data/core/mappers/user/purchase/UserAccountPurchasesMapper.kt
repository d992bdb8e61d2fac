/*
 * Converts a purchased-track DTO into the domain PurchasedTrack. It copies the id and type and
 * flattens the purchase details into PurchaseTrackDetails. map only delegates to
 * convertToPurchasedTrack, which builds the outer model and hands the attributes to
 * convertToPurchaseTrackDetails.
 */
package com.ctc.media.data.core.mappers.user.purchase

import com.ctc.media.domain.features.user.purchase.models.PurchaseTrackDetails
import com.ctc.media.domain.features.user.purchase.models.PurchasedTrack
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.dto.PurchaseDetailsDto
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto

class UserAccountPurchasesMapper : ModelMapper<PurchasedTrackDto, PurchasedTrack> {

    override fun map(dto: PurchasedTrackDto): PurchasedTrack = convertToPurchasedTrack(dto)

    private fun convertToPurchasedTrack(model: PurchasedTrackDto): PurchasedTrack {
        return PurchasedTrack(
            id = model.id,
            type = model.type,
            attributes = convertToPurchaseTrackDetails(model.attributes)
        )
    }

    /**
     * Most fields are copied by name. The cover URL comes from the nested project's image
     * originUrl, the title and content type from the project, and purchaseDate from the record's
     * createdAt.
     */
    private fun convertToPurchaseTrackDetails(attributes: PurchaseDetailsDto): PurchaseTrackDetails {
        return PurchaseTrackDetails(
            trackId = attributes.trackId,
            trackNumber = attributes.trackNumber,
            seasonNumber = attributes.seasonNumber,
            rate = attributes.rate,
            virtualCurrencyCode = attributes.virtualCurrencyCode,
            coverUrl = attributes.project.image.originUrl,
            projectTitle = attributes.project.title,
            purchaseDate = attributes.createdAt,
            contentType = attributes.project.contentType,
        )
    }
}
