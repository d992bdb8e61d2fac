/*
 * Fetches a track's player configuration from the service and maps the result to the domain
 * PlayerTrackConfig with toTrackConfig.
 */
package com.ctc.media.data.domain.meta.track.repo

import com.ctc.media.data.domain.meta.track.PlayerConfigService
import com.ctc.media.data.domain.meta.track.model.toTrackConfig
import com.ctc.media.domain.features.tracks.model.PlayerTrackConfig
import com.ctc.media.domain.features.tracks.repository.PlayerConfigRepository

class PlayerConfigRepositoryImpl(
    private val service: PlayerConfigService
) : PlayerConfigRepository {
    override suspend fun getPlayerConfig(trackId: Int): PlayerTrackConfig {
        // Nothing here catches errors, so a failing service call reaches the caller unchanged.
        val result = service.getPlayerConfig(trackId)
        return result.toTrackConfig()
    }
}
