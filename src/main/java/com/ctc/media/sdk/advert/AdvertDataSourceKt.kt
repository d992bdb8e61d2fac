/*
 * Defines the advert HTTP calls as StoriesNetwork extensions. Each builds a StoriesOperation from
 * a method, a path and serializers, runs it and unwraps the outcome with getOrThrow. Every
 * response is decoded as a NetworkModelDto around the specific DTO. The two GET calls encode their
 * request with UnitSerializer, while the watch event posts its request object.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequest
import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequestSerializer
import com.ctc.media.sdk.advert.models.dto.AdvertConfigDto
import com.ctc.media.sdk.advert.models.dto.AdvertCounterDto
import com.ctc.media.sdk.advert.models.dto.EventWatchedDto
import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse

import io.ktor.http.HttpMethod

internal suspend fun StoriesNetwork.getViewedAdvertCounter():
    StoriesResponse<NetworkModelDto<AdvertCounterDto>> {
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/advertisements/counter",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(AdvertCounterDto.serializer()) },
    ).run().getOrThrow()
}

internal suspend fun StoriesNetwork.getAdvertConfig(
    advertProvider: String
): StoriesResponse<NetworkModelDto<AdvertConfigDto>> {
    // advertProvider is placed straight into the path; for example "x" yields
    // /api/private/v1/advertisements/x.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/advertisements/$advertProvider",
        requestEncoder = { UnitSerializer },
        responseDecoder = { NetworkModelDto.serializer(AdvertConfigDto.serializer()) },
    ).run().getOrThrow()
}

/**
 * The version segment of the path comes from request.apiVersion.name, so those names must match
 * the server's version segments; a name of v2 gives /api/private/v2/advertisements/event-watched.
 */
internal suspend fun StoriesNetwork.trackAdvertWatch(request: AdvertWatchTrackRequest): StoriesResponse<NetworkModelDto<EventWatchedDto>> {
    // Only this call sets resourceForSend, so it is the only one whose request body is built from
    // an object, encoded by AdvertWatchTrackRequestSerializer.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/private/${request.apiVersion.name}/advertisements/event-watched",
        requestEncoder = { AdvertWatchTrackRequestSerializer },
        resourceForSend = request,
        responseDecoder = { NetworkModelDto.serializer(EventWatchedDto.serializer()) },
    ).run().getOrThrow()
}
