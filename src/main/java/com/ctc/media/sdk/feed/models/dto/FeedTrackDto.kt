/*
 * Serializable track reference with a required numeric id and an optional image gallery.
 */
package com.ctc.media.sdk.feed.models.dto

import com.ctc.media.sdk.models.ImageGalleryDto
import kotlinx.serialization.Serializable

@Serializable
internal data class FeedTrackDto(
    val id: Int,
    val image: ImageGalleryDto?
)
