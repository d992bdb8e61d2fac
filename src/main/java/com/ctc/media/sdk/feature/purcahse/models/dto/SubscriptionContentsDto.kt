/*
 * Serializable record holding an id and a duration string, read from and written to the serialized
 * key duration_iso8601.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionContentsDto(
    @SerialName("duration_iso8601")
    val durationIso: String,
    val id: Int,
)
