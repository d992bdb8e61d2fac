/*
 * Serves player configuration by fetching it from the data source and converting the result with
 * toTrackConfig.
 */
package com.ctc.media.sdk.player.provider.repositories

import com.ctc.media.sdk.player.provider.PlayerTrackConfig
import com.ctc.media.sdk.player.provider.datasources.PlayerConfigDataSource
import com.ctc.media.sdk.player.toTrackConfig

internal class PlayerConfigRepositoryImpl(
    private val dataSource: PlayerConfigDataSource
) : PlayerConfigRepository {

    override suspend fun getPlayerConfig(trackId: Int): PlayerTrackConfig {
        // Any exception from the data source reaches the caller as is.
        return this.dataSource.getPlayerConfig(trackId).toTrackConfig()
    }
}
