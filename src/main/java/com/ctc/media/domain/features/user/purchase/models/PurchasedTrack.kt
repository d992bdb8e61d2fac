/*
 * A paged item; the interactor keeps only its attributes and drops id and type.
 */
package com.ctc.media.domain.features.user.purchase.models

data class PurchasedTrack(
    val id: Int?,
    val type: String?,
    val attributes: PurchaseTrackDetails
)
