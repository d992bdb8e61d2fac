/*
 * Serializable advert config: an id, an attributes object and an optional string pair that
 * defaults to null.
 */
package com.ctc.media.sdk.advert.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvertConfigDto(
    val id: Int,
    val attributes: AdvertConfigAttributesDto,
    val adDeviceInfo: Pair<String, String>? = null
)
