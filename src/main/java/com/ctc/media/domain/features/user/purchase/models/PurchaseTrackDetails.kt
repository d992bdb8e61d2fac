/*
 * Display data for one purchased track; purchase date and content type may be null, and every
 * other field is required.
 */
package com.ctc.media.domain.features.user.purchase.models

import com.ctc.media.sdk.models.ContentType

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
    val contentType: ContentType?,
)
