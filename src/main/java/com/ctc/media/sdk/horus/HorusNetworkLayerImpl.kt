/*
 * Implements NetworkLayerV2 over StoriesNetwork by posting statistics events and fetching the
 * statistics client config through two private StoriesOperation helpers. A failed send is thrown
 * to the caller, while a failed config fetch falls back to HorusClientConfig.DEFAULT.
 */
package com.ctc.media.sdk.horus

import com.ctc.media.horus.models.HorusClientConfig
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.network.resources.StoriesResponse

import io.ktor.http.HttpMethod

import kotlinx.serialization.serializer

internal class HorusNetworkLayerImpl(
    private val network: StoriesNetwork,
) : NetworkLayerV2 {
    override suspend fun sendEvents(events: List<HorusEventV2>) {
        // The Unit value is discarded; any failure raised by getOrThrow in the helper reaches the
        // caller.
        network.sendHorusEvent(events).value
    }

    override suspend fun getConfig(): HorusClientConfig {
        return try {
            network.getHorusConfig().value
        } catch (e: Throwable) {
            HorusClientConfig.DEFAULT
        }
    }
}

private suspend fun StoriesNetwork.sendHorusEvent(
    events: List<HorusEventV2>
): StoriesResponse<Unit> {
    // The events go out as a plain list, not wrapped in HorusEvents, and the response body is
    // decoded as Unit.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Post,
        path = "/api/private/v1/player-statistics-events",
        resourceForSend = events,
        requestEncoder = { serializer<List<HorusEventV2>>() },
        responseDecoder = { UnitSerializer },
    ).run().getOrThrow()
}

private suspend fun StoriesNetwork.getHorusConfig(): StoriesResponse<HorusClientConfig> {
    // This GET sends no body but still needs a request encoder, so it passes UnitSerializer.
    return StoriesOperation(
        origin = this,
        method = HttpMethod.Get,
        path = "/api/private/v1/player-statistics-config",
        requestEncoder = { UnitSerializer },
        responseDecoder = { HorusClientConfig.serializer() },
    ).run().getOrThrow()
}
