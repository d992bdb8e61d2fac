/*
 * Holds the flattened attributes of one purchased track, with the cover and the project title
 * lifted out of the project data; purchaseDate may be null.
 */
package com.ctc.media.sdk.purchase.models.domain

import org.joda.time.DateTime

data class PurchaseTrackDetails(
    val trackId: Int,
    val trackNumber: Int,
    val seasonNumber: Int,
    val rate: Int,
    val virtualCurrencyCode: String,
    val coverUrl: String,
    val projectTitle: String,
    val purchaseDate: DateTime?,
)
