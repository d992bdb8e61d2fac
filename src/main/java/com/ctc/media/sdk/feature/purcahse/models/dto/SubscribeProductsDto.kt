/*
 * Serializable product record pairing a numeric id and type string with a nested attributes
 * object.
 */
package com.ctc.media.sdk.feature.purcahse.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProductsDto(
    val id: Int,
    val attributes: SubscribeProductAttributesDto,
    val type: String,
)
