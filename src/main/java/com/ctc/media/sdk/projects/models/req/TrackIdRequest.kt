/*
 * Request body holding one track id, serialized under the track_id key.
 */
package com.ctc.media.sdk.projects.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TrackIdRequest(
    @SerialName("track_id")
    val trackId: Int
)
