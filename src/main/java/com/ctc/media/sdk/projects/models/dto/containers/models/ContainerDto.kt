/*
 * Holds one container's id, type string and nested attributes for serialization.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding requires all three.
 */
@Serializable
data class ContainerDto(
    val id: Int,
    val type: String,
    val attributes: ContainerAttributesDto
)
