/*
 * Serializable image with its source URL under the JSON key origin_url, its size, its type and its
 * list of resized variants.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageGallery(
    @SerialName("origin_url") val originUrl: String,
    val width: Int,
    val height: Int,
    val type: String,
    val resizes: List<ResizeImageItem>
)
