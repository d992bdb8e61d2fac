/*
 * Player configuration decoded with kotlinx.serialization; snake_case keys map to track, project
 * and season fields.
 */
package com.ctc.media.sdk.player

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerConfigDto(
    @SerialName("track_id") val trackId: Int,
    @SerialName("project_id") val projectId: Int,
    @SerialName("project_name") val projectName: String?,
    @SerialName("season_name") val seasonName: String?,
    @SerialName("season_id") val seasonId: Int,
    val stream: PlayerConfigStreamDto,
)
