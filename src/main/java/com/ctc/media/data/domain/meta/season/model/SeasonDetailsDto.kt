/*
 * Serializable season fields; the JSON key project_id fills projectId, and description may be
 * null.
 */
package com.ctc.media.data.domain.meta.season.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonDetailsDto(
    val number: Int,
    val title: String,
    val description: String?,
    @SerialName("project_id") val projectId: Int,
)
