/*
 * Carries a container's decoded attributes: its type, its screen id, title, description, order
 * position, active flag and an optional endpoint.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import com.ctc.media.sdk.projects.models.domain.ContainerType
import com.ctc.media.sdk.projects.models.domain.ContainerTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type is decoded through ContainerTypeSerializer. Endpoint defaults to null, so input without
 * that key still decodes, while every other field must be present.
 */
@Serializable
data class ContainerAttributesDto(

    val description: String,

    @Serializable(with = ContainerTypeSerializer::class)
    val type: ContainerType,

    @SerialName("screen_id")
    val screenId: Int,

    val title: String,

    @SerialName("order_position")
    val orderPosition: Int,

    @SerialName("is_active")
    val isActive: Boolean,

    val endpoint: ContainerEndpointDto? = null
)
