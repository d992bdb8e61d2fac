/*
 * Serializable product record with numeric id, type string and attributes.
 */
package com.ctc.media.data.domain.subscribe

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProductsDto(
    val id: Int,
    val attributes: SubscribeProductAttributesDto,
    val type: String,
)
