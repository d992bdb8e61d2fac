package com.ctc.media.data.domain.meta.track

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.player.TrackRateDto
import io.ktor.http.HttpMethod

/**
 * Implementation of [TrackRateService] that performs track rate-related network operations.
 *
 * @property apiClient The KTOR-based client for making API requests.
 */
class TrackRatesServiceImpl(private val apiClient: SDKApiClient) : TrackRateService {
    override suspend fun getTrackRate(trackRateId: Int): NetworkModelDto<TrackRateDto> {
        // The response body is decoded as a network model wrapping the rate, so the serializer
        // must match that envelope.
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = "/api/private/v1/rates/$trackRateId",
            null,
            null,
            responseSerializer = NetworkModelDto.serializer(TrackRateDto.serializer())
        )
    }
}
