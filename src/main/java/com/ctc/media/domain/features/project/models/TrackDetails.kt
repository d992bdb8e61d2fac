/*
 * Describes one track: its project and season ids, ordering number, images, deep link, and
 * per-user purchase and viewing flags.
 */
package com.ctc.media.domain.features.project.models

import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.TrackType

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
