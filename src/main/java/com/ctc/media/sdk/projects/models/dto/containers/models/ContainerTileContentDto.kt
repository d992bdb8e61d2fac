/*
 * Serializable tile that pairs a numeric id and a type string with nested element attributes.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

import kotlinx.serialization.Serializable

@Serializable
data class ContainerTileContentDto(
    val id: Int,
    val type: String,
    val attributes: ContainerElementDto
)
