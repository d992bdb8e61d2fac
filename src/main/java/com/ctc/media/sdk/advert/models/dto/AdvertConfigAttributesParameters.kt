/*
 * Serializable pair of string-to-string maps holding an advert config's parameters.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvertConfigAttributesParameters(
    @SerialName("custom_parameters")
    val customParameters: Map<String, String>,

    @SerialName("specific_parameters")
    val specificParameters: Map<String, String>
)
