/*
 * Defines the HTTP requests behind viewing history as StoriesNetwork extensions. Each one builds a
 * StoriesOperation from a method, a path, optional query parameters or body, and serializer
 * factories for request and response. It then runs the operation and unwraps the outcome with
 * getOrThrow. GETs send no body and encode it with UnitSerializer. PUTs send a
 * ViewingHistoryRequest carrying the project and track ids.
 */
@file:JvmName("ViewingHistoryDataSourceKt")

package com.ctc.media.sdk.viewinghistory.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.viewinghistory.models.dto.ProjectProgressDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto
import com.ctc.media.sdk.viewinghistory.models.req.ViewingHistoryRequest

import io.ktor.http.HttpMethod

import kotlinx.serialization.serializer

internal suspend fun StoriesNetwork.getUserViewingHistory(
    nextPageToken: String?,
    queryParameters: Map<String, String>
): StoriesResponse<NetworkModelDto<List<ViewingHistoryDto>>> = StoriesOperation(
    this,
    method = HttpMethod.Get,
    path = "/api/private/v1/users/viewing-history",
    queryParameters = mapOf("page_token" to nextPageToken).plus(queryParameters),
    requestEncoder = { UnitSerializer },
    responseDecoder = { serializer<NetworkModelDto<List<ViewingHistoryDto>>>() }
).run().getOrThrow()

/**
 * This PUT goes to the v1 path and decodes no response body, unlike the v2 variant below, which
 * decodes project progress.
 */
private suspend fun StoriesNetwork.sendTrackAsViewingHistory(
    projectId: Int,
    trackId: Int
): StoriesResponse<Unit> = StoriesOperation(
    this,
    method = HttpMethod.Put,
    path = "/api/private/v1/users/viewing-history",
    resourceForSend = ViewingHistoryRequest(projectId = projectId, trackId = trackId),
    requestEncoder = { ViewingHistoryRequest.serializer() },
    responseDecoder = { UnitSerializer }
).run().getOrThrow()

internal suspend fun StoriesNetwork.sendTrackAsViewingHistoryWithProjectProgress(
    projectId: Int,
    trackId: Int
): StoriesResponse<ProjectProgressDto> = StoriesOperation(
    this,
    method = HttpMethod.Put,
    path = "/api/private/v2/users/viewing-history",
    resourceForSend = ViewingHistoryRequest(projectId = projectId, trackId = trackId),
    requestEncoder = { ViewingHistoryRequest.serializer() },
    responseDecoder = { ProjectProgressDto.serializer() }
).run().getOrThrow()

internal suspend fun StoriesNetwork.getUserViewingHistoryByProjectId(
    projectId: Int,
): StoriesResponse<NetworkModelDto<List<ViewingHistoryDto>>> = StoriesOperation(
    this,
    method = HttpMethod.Get,
    path = "/api/private/v1/users/viewing-history",
    queryParameters = mapOf("project_id" to projectId),
    requestEncoder = { UnitSerializer },
    responseDecoder = { serializer<NetworkModelDto<List<ViewingHistoryDto>>>() }
).run().getOrThrow()
