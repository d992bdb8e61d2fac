/*
 * Holds one currency record for kotlinx.serialization; all fields default to null, and the JSON
 * key code_iso4217 fills codeIso4217.
 */
package com.ctc.media.data.domain.topUpBalance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpBalanceCurrencyDto(
    val id: Int? = null,
    @SerialName("code_iso4217")
    val codeIso4217: String? = null,
    val title: String? = null
)
