/*
 * Contract for fetching a track's player configuration by id.
 */
package com.ctc.media.data.domain.meta.track

import com.ctc.media.data.domain.meta.track.model.PlayerConfigDto

interface PlayerConfigService {

    suspend fun getPlayerConfig(trackId: Int): PlayerConfigDto
}
