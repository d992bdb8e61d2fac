/*
 * Implements the Horus analytics network layer on top of SDKApiClient: events are posted to one
 * private endpoint and the client config is fetched from another. A failed config fetch falls back
 * to HorusClientConfig.DEFAULT, while a failed send propagates to the caller.
 */
package com.ctc.media.data.domain.analytics.horus

import com.ctc.media.horus.models.HorusClientConfig
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class HorusNetworkLayerImpl(
    private val apiClient: SDKApiClient
) : NetworkLayerV2 {
    companion object {
        private const val sendEventPath = "/api/private/v1/player-statistics-events"
        private const val getConfigPath = "/api/private/v1/player-statistics-config"
    }

    override suspend fun sendEvents(events: List<HorusEventV2>) {
        // Events go out as a bare JSON array, not wrapped in a HorusEvents object.
        apiClient.executeOperation(
            method = HttpMethod.Post,
            path = sendEventPath,
            resourceForSend = events,
            requestSerializer = ListSerializer(HorusEventV2.serializer()),
            responseSerializer = Unit.serializer()
        )
    }

    override suspend fun getConfig(): HorusClientConfig {
        return try {
            // Unit is the request type because this GET sends no body.
            apiClient.executeOperation<Unit, _>(
                method = HttpMethod.Get,
                path = getConfigPath,
                responseSerializer = HorusClientConfig.serializer()
            )
        } catch (e: Throwable) {
            HorusClientConfig.DEFAULT
        }
    }
}
