/*
 * Turns a purchased-track DTO into the PurchasedTrack domain model. map hands off to
 * convertToPurchasedTrack, which copies id and type and passes the nested attributes to
 * convertToPurchaseTrackDetails. That step flattens the nested project data: the cover comes from
 * project.image.originUrl, the title from project.title, and createdAt becomes purchaseDate.
 */
package com.ctc.media.sdk.purchase

import com.ctc.media.sdk.projects.models.dto.PurchaseDetailsDto
import com.ctc.media.sdk.projects.models.dto.PurchasedTrackDto
import com.ctc.media.sdk.purchase.models.domain.PurchaseTrackDetails
import com.ctc.media.sdk.purchase.models.domain.PurchasedTrack

internal object UserAccountPurchasesMapper {
    fun map(dto: PurchasedTrackDto) = convertToPurchasedTrack(dto)

    private fun convertToPurchasedTrack(dto: PurchasedTrackDto) =
        PurchasedTrack(
            id = dto.id,
            type = dto.type,
            attributes = convertToPurchaseTrackDetails(dto.attributes)
        )

    private fun convertToPurchaseTrackDetails(dto: PurchaseDetailsDto) =
        PurchaseTrackDetails(
            trackId = dto.trackId,
            trackNumber = dto.trackNumber,
            seasonNumber = dto.seasonNumber,
            rate = dto.rate,
            virtualCurrencyCode = dto.virtualCurrencyCode,
            coverUrl = dto.project.image.originUrl,
            projectTitle = dto.project.title,
            purchaseDate = dto.createdAt
        )
}
