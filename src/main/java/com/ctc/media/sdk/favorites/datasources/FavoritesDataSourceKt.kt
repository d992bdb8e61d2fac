/*
 * Defines the HTTP calls for the user's favorites on StoriesNetwork, all against one shared path.
 * The two GET calls differ only in their query parameter, a page token or a project id, and both
 * decode a NetworkModelDto wrapping a list of ProjectWithDetailsDto. POST adds a favorite and
 * DELETE removes one; both send the id as a ProjectIdRequest body and decode with UnitSerializer.
 * Each call builds a StoriesOperation, runs it and unwraps the result with getOrThrow.
 */
@file:JvmName("FavoritesDataSourceKt")

package com.ctc.media.sdk.favorites.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto
import com.ctc.media.sdk.projects.models.req.ProjectIdRequest

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * All four calls share this path, so the HTTP method, query and body decide the action.
 */
private const val favoritesUrlPath = "/api/private/v1/user/favorites"

/**
 * The token goes out as page_token; FavoriteProjectsPagingSource passes a null token on its first
 * load.
 */
internal suspend fun StoriesNetwork.getFavoritesProjects(
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<ProjectWithDetailsDto>>> = StoriesOperation(
    this,
    HttpMethod.Get,
    favoritesUrlPath,
    mapOf("page_token" to nextPageToken),
    requestEncoder = { UnitSerializer },
    responseDecoder = {
        NetworkModelDto.serializer(
            ListSerializer(ProjectWithDetailsDto.serializer()),
        )
    },
).run().getOrThrow()

internal suspend fun StoriesNetwork.getFavoritesProject(
    projectId: Int?
): StoriesResponse<NetworkModelDto<List<ProjectWithDetailsDto>>> = StoriesOperation(
    this,
    HttpMethod.Get,
    favoritesUrlPath,
    mapOf("project_id" to projectId),
    requestEncoder = { UnitSerializer },
    responseDecoder = {
        NetworkModelDto.serializer(
            ListSerializer(ProjectWithDetailsDto.serializer()),
        )
    },
).run().getOrThrow()

/**
 * The body field takes trackId, and NetworkFavoritesDataSource passes a project id into it.
 */
internal suspend fun StoriesNetwork.putInFavorite(
    trackId: Int
): StoriesResponse<Unit> = StoriesOperation(
    this,
    HttpMethod.Post,
    favoritesUrlPath,
    resourceForSend = ProjectIdRequest(trackId),
    requestEncoder = { ProjectIdRequest.serializer() },
    responseDecoder = { UnitSerializer },
).run().getOrThrow()

internal suspend fun StoriesNetwork.deleteFromFavorite(
    trackId: Int
): StoriesResponse<Unit> = StoriesOperation(
    this,
    HttpMethod.Delete,
    favoritesUrlPath,
    resourceForSend = ProjectIdRequest(trackId),
    requestEncoder = { ProjectIdRequest.serializer() },
    responseDecoder = { UnitSerializer },
).run().getOrThrow()
