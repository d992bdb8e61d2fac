/*
 * Holds the body of a track purchase, sending the track id under the track_id key.
 */
package com.ctc.media.sdk.projects.datasources

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PurchaseTrackRequest(
    @SerialName("track_id") val trackId: Int,
)
