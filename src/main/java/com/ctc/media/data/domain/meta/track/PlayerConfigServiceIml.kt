/*
 * Fetches a track's player configuration with a GET through SDKApiClient, always asking for the
 * DASH protocol. It also exposes an HttpResponse extension that recognises responses coming from
 * this endpoint.
 */
package com.ctc.media.data.domain.meta.track

import com.ctc.media.data.domain.meta.track.model.PlayerConfigDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

/**
 * A service for retrieving player configuration.
 *
 * @property apiClient [SDKApiClient].
 */
internal class PlayerConfigServiceIml(private val apiClient: SDKApiClient) : PlayerConfigService {

    /**
     * For trackId 42 the request path is /api/private/v1/tracks/42/player-config/DASH.
     */
    override suspend fun getPlayerConfig(trackId: Int) =
        apiClient.executeOperation<Unit, PlayerConfigDto>(
            method = HttpMethod.Get,
            path = "/api/private/v1/tracks/$trackId/$PLAYER_CONFIG_PATH/$PROTOCOL",
            responseSerializer = PlayerConfigDto.serializer()
        )

    companion object {
        private const val PLAYER_CONFIG_PATH = "player-config"
        private const val PROTOCOL = "DASH"
        // Returns true when any raw segment of the request URL equals "player-config", which holds
        // for every getPlayerConfig request.
        fun HttpResponse.isPlayerConfigResponse(): Boolean =
            request.url.rawSegments.contains(PLAYER_CONFIG_PATH)
    }
}
