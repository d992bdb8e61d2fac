/*
 * Decodes a JSON object with an id and an ISO 8601 duration string; both keys must be present,
 * since neither has a default.
 */
package com.ctc.media.data.domain.subscribe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionContentsDto(
    @SerialName("duration_iso8601")
    val durationIso: String,
    val id: Int,
)
