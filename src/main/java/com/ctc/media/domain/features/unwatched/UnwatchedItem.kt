/*
 * Describes one unwatched track with its project; the gallery, series and season numbers are
 * nullable and may be absent.
 */
package com.ctc.media.domain.features.unwatched

import com.ctc.media.sdk.projects.models.domain.ImageGallery
import com.ctc.media.sdk.projects.models.domain.TrackType

data class UnwatchedItem(
    val projectId: Int,
    val projectTitle: String,
    val trackId: Int,
    val trackType: TrackType,
    val imageGallery: ImageGallery?,
    val seriesNumber: Int?,
    val seasonNumber: Int?
)
