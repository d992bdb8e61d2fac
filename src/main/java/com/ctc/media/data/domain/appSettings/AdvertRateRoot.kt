/*
 * Wraps one AdvertRate, serialized under the JSON key advertise_rate.
 */
package com.ctc.media.data.domain.appSettings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvertRateRoot(
    @SerialName("advertise_rate")
    val rate: AdvertRate
)
