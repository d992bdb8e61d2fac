/*
 * Defines the GET request for one container's tiles as an extension on StoriesNetwork: it builds a
 * StoriesOperation with no request body, the container id in the path and the page token as a
 * query parameter, then runs it.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerTileContentDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

internal suspend fun StoriesNetwork.getContainerTiles(
    containerId: Int,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<ContainerTileContentDto>>> {
    // The response body is decoded as a NetworkModelDto wrapping a list of tile DTOs.
    return StoriesOperation<Unit, NetworkModelDto<List<ContainerTileContentDto>>>(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/containers/$containerId/tiles",
        queryParameters = mapOf("page_token" to nextPageToken),
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(ContainerTileContentDto.serializer())) }
    ).run().getOrThrow()
}
