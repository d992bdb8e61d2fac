package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerTileContentDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * Fetches one page of tiles for a container, failing with an exception instead of returning an
 * error response.
 */
internal suspend fun StoriesNetwork.getContainerTiles(
    containerId: Int,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<ContainerTileContentDto>>> {
    return StoriesOperation<NetworkModelDto<List<ContainerTileContentDto>>>(
        network = this,
        method = HttpMethod.Get,
        resourceName = "/api/private/v1/containers/$containerId/tiles",
        parameters = mapOf("page_token" to nextPageToken),
        serializer = { NetworkModelDto.serializer(ListSerializer(ContainerTileContentDto.serializer())) }
    ).run().getOrThrow()
}
