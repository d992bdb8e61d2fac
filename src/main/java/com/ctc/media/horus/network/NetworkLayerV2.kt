/*
 * Defines, as suspending calls, how a client fetches its config and uploads batches of events,
 * plus an internal factory that builds the default implementation on a supplied Ktor engine with a
 * fixed test base URL.
 */
package com.ctc.media.horus.network

import com.ctc.media.horus.models.HorusClientConfig
import com.ctc.media.horus.models.HorusEventV2
import io.ktor.client.engine.HttpClientEngine

interface NetworkLayerV2 {
    suspend fun getConfig(): HorusClientConfig

    suspend fun sendEvents(events: List<HorusEventV2>)

    companion object {
        // Builds a network layer on top of the given engine, for use with a mock engine.
        internal fun mockNetworkLayer(
            engine: HttpClientEngine,
            authorizationHeaderValue: () -> String? = { null },
            authErrorHandler: () -> String? = { null }
        ): NetworkLayerV2 {
            // Unless the caller passes its own, both callbacks are lambdas that return null.
            return DefaultNetLayerV2(
                baseUrl = "https://horus.test.com",
                authorizationHeaderValue = authorizationHeaderValue,
                authErrorHandler = authErrorHandler,
                engine = engine
            )
        }
    }
}
