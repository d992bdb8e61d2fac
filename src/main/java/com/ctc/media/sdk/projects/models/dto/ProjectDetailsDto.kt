/*
 * Holds a project's display details, decoded with kotlinx.serialization.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import com.ctc.media.sdk.models.ImageGalleryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deeplink and contentType default to null when their keys are missing, and image is nullable but
 * has no default; available_type is read by ContentTypeSerializer.
 */
@Serializable
data class ProjectDetailsDto(
    val title: String,

    val description: String,

    val deeplink: String? = null,

    val image: ImageGalleryDto?,

    @Serializable(with = ContentTypeSerializer::class)
    @SerialName("available_type")
    val contentType: ContentType? = null
)
