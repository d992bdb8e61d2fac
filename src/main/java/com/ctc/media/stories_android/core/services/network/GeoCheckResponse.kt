package com.ctc.media.stories_android.core.services.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization maps the JSON key "is_service_region" to this field; a missing key fails
 * decoding.
 */
@Serializable
private data class GeoCheckResponse(
    @SerialName("is_service_region") val isServiceRegion: Boolean,
)
