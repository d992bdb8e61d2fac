/*
 * Fetches season data over HTTP through SDKApiClient, building the path from the id and decoding
 * the body with a NetworkModelDto serializer. The list call sends its cursor as the page_token
 * query parameter. The single call sends no query parameters.
 */
package com.ctc.media.data.domain.meta.season

import com.ctc.media.data.domain.meta.season.model.SeasonDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

internal class SeasonServiceImpl(
    private val apiClient: SDKApiClient,
) : SeasonService {
    override suspend fun getSeasons(
        projectId: Int,
        nextPageToken: String?,
    ): NetworkModelDto<List<SeasonDto>> {
        val path = "/api/private/v1/projects/$projectId/seasons"
        // The map is built even when nextPageToken is null, so the first-page request passes
        // page_token with a null value to the client.
        val queryingParams = mapOf("page_token" to nextPageToken)
        // The response type is inferred from responseSerializer, which wraps the SeasonDto list
        // serializer.
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = path,
            queryParameters = queryingParams,
            null,
            responseSerializer = NetworkModelDto.serializer(ListSerializer(SeasonDto.serializer())),
        )
    }

    override suspend fun getSeason(seasonId: Int): NetworkModelDto<SeasonDto> {
        val path = "/api/private/v1/seasons/$seasonId"
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = path,
            queryParameters = null,
            null,
            responseSerializer = NetworkModelDto.serializer(SeasonDto.serializer()),
        )
    }
}
