package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer

/**
 * The screen type fills the path through its toString, so renaming a ScreenType constant changes
 * the URL.
 */
internal suspend fun StoriesNetwork.getContainerByType(
    type: ScreenType,
    nextPageToken: String?
): StoriesResponse<NetworkModelDto<List<ContainerDto>>> {
    return StoriesOperation<NetworkModelDto<List<ContainerDto>>>(
        network = this,
        method = HttpMethod.Get,
        resourceName = "/api/private/v1/screens/$type/containers",
        parameters = mapOf("page_token" to nextPageToken),
        serializer = { NetworkModelDto.serializer(ListSerializer(ContainerDto.serializer())) }
    ).run().getOrThrow()
}
