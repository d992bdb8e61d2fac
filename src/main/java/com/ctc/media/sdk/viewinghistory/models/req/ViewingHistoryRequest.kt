/*
 * Serializable payload pairing two non-null integer ids, written under the JSON keys project_id
 * and track_id.
 */
package com.ctc.media.sdk.viewinghistory.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ViewingHistoryRequest(
    @SerialName("project_id")
    val projectId: Int,
    @SerialName("track_id")
    val trackId: Int,
)
