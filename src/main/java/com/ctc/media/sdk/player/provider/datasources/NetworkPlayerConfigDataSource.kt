package com.ctc.media.sdk.player.provider.datasources

import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesRawResponse
import com.ctc.media.sdk.player.PlayerConfigDto

class NetworkPlayerConfigDataSource(
    private val network: StoriesNetwork
) : PlayerConfigDataSource {

    /**
     * Any network or decoding failure is rethrown to the caller.
     */
    override suspend fun getPlayerConfig(trackId: Int): PlayerConfigDto {
        return network.getPlayerConfig(trackId).value
    }

    companion object {
        /**
         * Substring match, so any path containing this text counts, including other endpoints.
         */
        private const val PLAYER_CONFIG_PATH = "player-config"

        /**
         * Check that the given response is a PlayerConfig response.
         *
         * @return whether this response is a PlayerConfig response
         */
        val StoriesRawResponse.isPlayerConfigResponse: Boolean
            get() = path.contains(PLAYER_CONFIG_PATH)
    }
}
