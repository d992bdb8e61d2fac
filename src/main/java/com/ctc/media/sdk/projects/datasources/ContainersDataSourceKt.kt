/*
 * Builds and runs the GET request that lists the containers of one screen: the screen type goes
 * into the path, the page token into the query, and the body is decoded as a NetworkModelDto
 * holding a list of container DTOs.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

internal suspend fun StoriesNetwork.getContainerByType(
    type: ScreenType,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<ContainerDto>>> {
    // The type is inserted into the path through its string form.
    return StoriesOperation<Unit, NetworkModelDto<List<ContainerDto>>>(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/screens/$type/containers",
        queryParameters = mapOf("page_token" to nextPageToken),
        responseDecoder = { NetworkModelDto.serializer(ListSerializer(ContainerDto.serializer())) }
    ).run().getOrThrow()
}
