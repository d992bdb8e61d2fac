/*
 * Serializable request holding a single track id, encoded under the key track_id.
 */
package com.ctc.media.data.domain.user.purchase.models.req

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseTrackRequest(
    @SerialName("track_id")
    val trackId: Int,
)
