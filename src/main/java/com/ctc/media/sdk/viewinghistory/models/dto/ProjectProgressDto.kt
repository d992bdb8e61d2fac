/*
 * Maps the JSON keys project_id and tracks_open_progress onto two Int properties.
 */
package com.ctc.media.sdk.viewinghistory.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property is nullable, so a JSON null for either key fails decoding.
 */
@Serializable
class ProjectProgressDto(
    @SerialName(value = "project_id")
    val projectId: Int,
    @SerialName(value = "tracks_open_progress")
    val tracksOpenProgress: Int,
)
