/*
 * Describes a currency by its id, its title and its ISO 4217 code, which is read from the
 * code_iso4217 key.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are nullable with defaults, so partial payloads decode.
 */
@Serializable
data class TopUpBalanceCurrencyDto(
    val id: Int? = null,
    @SerialName("code_iso4217")
    val codeIso4217: String? = null,
    val title: String? = null
)
