/*
 * Describes a project for kotlinx.serialization decoding: its id, its title, an image gallery and
 * an optional content type.
 */
package com.ctc.media.sdk.projects.models.dto

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import com.ctc.media.sdk.models.ImageGalleryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectDto(
    val id: Int,
    val title: String,
    val image: ImageGalleryDto,
    @SerialName("available_type")
    @Serializable(with = ContentTypeSerializer::class)
    val contentType: ContentType?
)
