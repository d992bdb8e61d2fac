/*
 * Decoded subscription content entry; duration comes from the key duration_iso8601, and absent
 * keys yield null.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceSubscriptionContentsDto(
    val id: Int? = null,
    @SerialName("duration_iso8601")
    val duration: String? = null,
)
