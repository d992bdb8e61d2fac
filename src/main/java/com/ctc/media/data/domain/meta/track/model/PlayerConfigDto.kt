/*
 * Holds one track's decoded player configuration, mapping snake_case JSON keys to properties and
 * nesting the stream details in a separate object.
 */
package com.ctc.media.data.domain.meta.track.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so decoding fails if any key is missing, including the
 * nullable names under default Json settings.
 */
@Serializable
data class PlayerConfigDto(
    @SerialName("track_id")
    val trackId: Int,
    @SerialName("project_id")
    val projectId: Int,
    @SerialName("project_name")
    val projectName: String?,
    @SerialName("season_name")
    val seasonName: String?,
    @SerialName("season_id")
    val seasonId: Int,
    @SerialName("stream")
    val stream: PlayerConfigStreamDto
)
