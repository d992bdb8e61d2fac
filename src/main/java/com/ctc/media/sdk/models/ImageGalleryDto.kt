/*
 * Image gallery entry with original URL, dimensions, gallery kind and resized variants.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When type or resizes are missing from the input, they default to UNKNOWN and an empty list.
 */
@Serializable
public data class ImageGalleryDto(
    @SerialName("origin_url") val originUrl: String,
    val width: Int,
    val height: Int,
    val type: GalleryType = GalleryType.UNKNOWN,
    val resizes: List<ResizeImageItemDto> = emptyList()
)
