/*
 * Holds one container element decoded with kotlinx.serialization: link, title and container id
 * must be present, while a missing content type becomes AVOD and the other missing fields become
 * null.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.models.ContentTypeSerializer
import com.ctc.media.sdk.models.ImageGalleryDto
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The content type is read from "available_type" through ContentTypeSerializer, and an explicit
 * null there stays null instead of AVOD.
 */
@Serializable
data class ContainerElementDto(
    val link: String,
    val title: String,
    val image: ImageGalleryDto? = null,
    val description: String? = null,
    @SerialName("container_id")
    val containerId: Int,
    @SerialName("available_type")
    @Serializable(with = ContentTypeSerializer::class)
    val contentType: ContentType? = ContentType.AVOD,
    @SerialName("final_view_cover")
    val finalViewCover: FinalCoverViewType?=null,
    val video: ElementVideoDto? = null
)
