/*
 * Holds a track's display, position and purchase data; the image gallery, rates id and
 * previous-purchase flag may be null.
 */
package com.ctc.media.sdk.projects.models.domain

data class TrackDetails(
    val title: String,
    val projectId: Int,
    val type: TrackType,
    val seasonId: Int,
    val number: Int,
    val imageGallery: ImageGallery?,
    val deepLink: String,
    val purchasedByUser: Boolean,
    val isFree: Boolean,
    val trackRatesId: Int?,
    val requiresPreviousPurchase: Boolean?,
    val viewedByUser: Boolean
)
