/*
 * Models a subscription currency read by kotlinx.serialization, where any field may be absent.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, and codeIso4217 reads the code_iso4217 key.
 */
@Serializable
data class SubscriptionCurrencyDto(
    val id: Int? = null,
    @SerialName("code_iso4217") val codeIso4217: String? = null,
    val title: String? = null,
)
