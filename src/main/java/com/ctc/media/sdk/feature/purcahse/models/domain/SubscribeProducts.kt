/*
 * Serializable product record pairing an integer id and type string with its attributes.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeProducts(
    val id : Int,
    val attributes: SubscribeProductAttributes,
    val type : String
)
