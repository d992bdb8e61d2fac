/*
 * Supplies the raw player configuration DTO for a given track id.
 */
package com.ctc.media.sdk.player.provider.datasources

import com.ctc.media.sdk.player.PlayerConfigDto

interface PlayerConfigDataSource {

    suspend fun getPlayerConfig(trackId: Int): PlayerConfigDto
}
