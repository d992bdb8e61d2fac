/*
 * Serializable track-rate record whose attributes hold rate and currency.
 */
package com.ctc.media.sdk.player

import kotlinx.serialization.Serializable

@Serializable
data class TrackRateDto(
    val id: Int,
    val type: String?,
    val attributes: TrackRatesAttributes
)
