/*
 * Defines the track requests as StoriesNetwork extensions used by TrackDataSourceImpl. Each builds
 * a GET StoriesOperation from a path with the id interpolated, a NetworkModelDto decoder for the
 * expected payload and UnitSerializer as the request encoder. It then runs the operation and
 * unwraps the outcome with getOrThrow. The decoder shape differs between calls: the season listing
 * expects a list of TrackDto, and the other two expect a single TrackDto.
 */
@file:JvmName("TrackDataSourceKt")

package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.TrackDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * Paging works as in getSeasons: page_token is always present in the query map, even when
 * nextPageToken is null. A seasonId of 3 requests /api/private/v1/seasons/3/tracks.
 */
suspend fun StoriesNetwork.getTracks(
    seasonId: Int,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<TrackDto>>> =
    StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/seasons/$seasonId/tracks",
        queryParameters = mapOf(
            "page_token" to nextPageToken
        ),
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(TrackDto.serializer())) },
        requestEncoder = { UnitSerializer }).run().getOrThrow()


/**
 * Passes no query parameters: a trackId of 15 requests /api/private/v1/tracks/15.
 */
suspend fun StoriesNetwork.getTrack(trackId: Int): StoriesResponse<NetworkModelDto<TrackDto>> =
    StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/tracks/$trackId",
        responseDecoder = { NetworkModelDto.serializer(TrackDto.serializer()) },
        requestEncoder = { UnitSerializer }).run().getOrThrow()


// Fetches the project's first track that is available for purchase.
suspend fun StoriesNetwork.getPreviousTrack(projectId: Int): StoriesResponse<NetworkModelDto<TrackDto>> =
    StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/projects/$projectId/tracks/first-available-for-purchase",
        responseDecoder = { NetworkModelDto.serializer(TrackDto.serializer()) },
        requestEncoder = { UnitSerializer }).run().getOrThrow()
