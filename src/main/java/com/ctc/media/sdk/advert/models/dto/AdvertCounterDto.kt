/*
 * Serializable counter record whose snake_case JSON keys are mapped onto its camelCase properties
 * through SerialName.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvertCounterDto(
    @SerialName("advertise_viewed_counter")
    val advertViewedCounter: Int,
    @SerialName("user_id")
    val userId: Int
)
