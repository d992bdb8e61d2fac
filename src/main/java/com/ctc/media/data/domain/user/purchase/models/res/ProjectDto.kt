/*
 * Serializable project record whose content type is read from the available_type key through
 * ContentTypeSerializer.
 */
package com.ctc.media.data.domain.user.purchase.models.res

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import com.ctc.media.sdk.models.ImageGalleryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * contentType has no default value, so the available_type key must be present, though its value
 * may be null.
 */
@Serializable
data class ProjectDto(
    val id: Int,
    val title: String,
    val image: ImageGalleryDto,
    @SerialName("available_type")
    @Serializable(ContentTypeSerializer::class)
    val contentType: ContentType?,
)
