/*
 * Serializable attributes of a track rate, with the currency read from the "virtual_currency" JSON
 * key.
 */
package com.ctc.media.sdk.player

import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackRatesAttributes(
    val rate: Int,
    @SerialName("virtual_currency") val currency: VirtualCurrencyDto
)
