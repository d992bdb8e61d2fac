package com.ctc.media.stories_android.core.services.network

import com.ctc.media.domain.network.ServiceRegionProvider
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.network.get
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

/**
 * Asks the back end whether the user is inside the service region. The first commit names no
 * path for this check; `/api/public/v1/geo-check` is the one the back-end stand-in serves.
 */
class ApiServiceRegionProvider(private val apiClient: SDKApiClient) : ServiceRegionProvider {
    override suspend fun fetchIsServiceRegion(): Boolean =
        apiClient.get<GeoCheckResponse>("/api/public/v1/geo-check").isServiceRegion
}
