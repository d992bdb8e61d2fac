/*
 * Holds four nullable fields for serialization; only projectId is mapped to a different key,
 * "project_id", while the others use their property names.
 */
package com.ctc.media.data.domain.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectSearchDto(
    @SerialName("project_id") val projectId: Int?,
    val imageUrl: String?,
    val title: String?,
    val description: String?
)
