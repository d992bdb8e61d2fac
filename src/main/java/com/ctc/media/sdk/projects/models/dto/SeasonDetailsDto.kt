/*
 * Serializable season fields: description may be null, and the JSON key project_id fills
 * projectId.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonDetailsDto(
    val number: Int,
    val title: String,
    val description: String?,
    @SerialName("project_id")
    val projectId: Int
)
