/*
 * Builds the season requests as StoriesNetwork extensions that SeasonDataSourceImpl calls. Each
 * one builds a GET StoriesOperation with the id placed in the path, a NetworkModelDto decoder and
 * UnitSerializer as the request encoder. It then runs the operation and unwraps the outcome with
 * getOrThrow.
 */
@file:JvmName("SeasonDataSourceKt")

package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.SeasonDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * The page_token key is always put in the query map, even when nextPageToken is null. A projectId
 * of 42 requests /api/private/v1/projects/42/seasons, and the envelope is decoded as a list of
 * SeasonDto.
 */
suspend fun StoriesNetwork.getSeasons(
    projectId: Int,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<SeasonDto>>> =
    StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/projects/$projectId/seasons",
        queryParameters = mapOf(
            "page_token" to nextPageToken
        ),
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(SeasonDto.serializer())) },
        requestEncoder = { UnitSerializer }).run().getOrThrow()

/**
 * Passes no query parameters: a seasonId of 7 requests /api/private/v1/seasons/7 and decodes a
 * single SeasonDto inside the envelope.
 */
suspend fun StoriesNetwork.getSeason(seasonId: Int): StoriesResponse<NetworkModelDto<SeasonDto>> =
    StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/seasons/$seasonId",
        responseDecoder = { NetworkModelDto.serializer(SeasonDto.serializer()) },
        requestEncoder = { UnitSerializer }).run().getOrThrow()
