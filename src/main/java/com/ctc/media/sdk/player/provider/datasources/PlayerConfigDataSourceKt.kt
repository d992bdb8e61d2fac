/*
 * Adds a network call that GETs one track's DASH player configuration and decodes it into a
 * PlayerConfigDto, throwing when the operation fails.
 */
@file:JvmName("PlayerConfigDataSourceKt")

package com.ctc.media.sdk.player.provider.datasources

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse
import com.ctc.media.sdk.player.PlayerConfigDto
import io.ktor.http.HttpMethod

/**
 * Only trackId varies in the path; the protocol segment is fixed to DASH, so HLS is never
 * requested here.
 */
suspend fun StoriesNetwork.getPlayerConfig(
    trackId: Int
): StoriesResponse<PlayerConfigDto> {
    // The GET sends no body, hence UnitSerializer, and getOrThrow hands a failed run to the caller
    // as an exception.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/tracks/$trackId/player-config/DASH",
        requestEncoder = { UnitSerializer },
        responseDecoder = { PlayerConfigDto.serializer() },
    ).run().getOrThrow()
}
