/*
 * Serializable product record pairing an integer id and type string with its attributes.
 */
package com.ctc.media.domain.features.subscribe

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProducts(
    val id: Int,
    val attributes: SubscribeProductAttributes,
    val type: String
)
