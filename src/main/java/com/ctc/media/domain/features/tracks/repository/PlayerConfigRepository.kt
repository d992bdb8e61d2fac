package com.ctc.media.domain.features.tracks.repository

import com.ctc.media.domain.features.tracks.model.PlayerTrackConfig

/**
 * Репозиторий конфигурации плеера для треков
 */
interface PlayerConfigRepository {

    /**
     * @return конфигурация плеера для трека
     */
    suspend fun getPlayerConfig(trackId: Int): PlayerTrackConfig
}
