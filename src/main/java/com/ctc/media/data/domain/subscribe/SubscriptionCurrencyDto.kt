/*
 * Decodes a currency entry from JSON with an id, an ISO 4217 code and a title; each defaults to
 * null, so any key may be absent.
 */
package com.ctc.media.data.domain.subscribe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCurrencyDto(
    val id: Int? = null,
    @SerialName("code_iso4217")
    val codeIso4217: String? = null,
    val title: String? = null,
)
