/*
 * Declares the suspending lookup of a track's player configuration by id.
 */
package com.ctc.media.sdk.player.provider.repositories

import com.ctc.media.sdk.player.provider.PlayerTrackConfig

interface PlayerConfigRepository {

    suspend fun getPlayerConfig(trackId: Int): PlayerTrackConfig
}
