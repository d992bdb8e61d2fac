/*
 * Pairs a purchase's optional id and type with its required track details.
 */
package com.ctc.media.sdk.purchase.models.domain

data class PurchasedTrack(
    val id: Int?,
    val type: String?,
    val attributes: PurchaseTrackDetails
)
