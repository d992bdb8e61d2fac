/*
 * Serializable bundle item: the JSON key duration_iso8601 fills duration, and omitted keys default
 * to null.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceSubscriptionContentsDto(
    val id: Int? = null,
    @SerialName("duration_iso8601")
    val duration: String? = null,
)
