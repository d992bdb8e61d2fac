/*
 * Defines the GET operations behind ProjectDataSourceImpl as extensions on StoriesNetwork. Each
 * one builds a StoriesOperation with the network as its origin, UnitSerializer as the request
 * encoder and a decoder for the NetworkModelDto envelope. It then runs the operation and unwraps
 * the result with getOrThrow, so a failed run throws instead of returning a value.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer

/**
 * The ids are joined with commas into one id parameter, so ids 3 and 7 are sent as "3,7".
 */
internal suspend fun StoriesNetwork.getProjects(
    nextPageToken: String?,
    vararg projectIds: Int,
): StoriesResponse<NetworkModelDto<List<ProjectWithDetailsDto>>> = StoriesOperation(
    origin = this,
    method = HttpMethod.Get,
    path = "/api/private/v1/projects",
    queryParameters =
    mapOf(
        "page_token" to nextPageToken,
        // An empty id list sends no id filter at all
        "id" to projectIds.takeIf { it.isNotEmpty() }?.joinToString(",")
    ),
    requestEncoder = { UnitSerializer },
    responseDecoder = { NetworkModelDto.serializer(ListSerializer(ProjectWithDetailsDto.serializer())) }

).run().getOrThrow()

/**
 * The id goes into the path, so projectId 42 requests /api/private/v1/projects/42.
 */
internal suspend fun StoriesNetwork.getProject(
    projectId: Int
): StoriesResponse<NetworkModelDto<ProjectWithDetailsDto>> = StoriesOperation(
    origin = this,
    method = HttpMethod.Get,
    path = "/api/private/v1/projects/$projectId",
    requestEncoder = { UnitSerializer },
    responseDecoder = { NetworkModelDto.serializer(ProjectWithDetailsDto.serializer()) }
).run().getOrThrow()
