/*
 * Serializable advert config attributes; provider, parameters and url have no defaults, so each
 * must be present when decoding.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvertConfigAttributesDto(
    val provider: String,
    val parameters: AdvertConfigAttributesParameters,
    val url: String
)
