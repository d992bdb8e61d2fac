/*
 * Declares a suspending lookup that returns TrackRates for a given track rate identifier.
 */
package com.ctc.media.domain.features.tracks.repository

import com.ctc.media.sdk.projects.models.domain.TrackRates

/**
 * Репозиторий для загрузки [TrackRates]
 */
interface TrackRatesRepository {
    suspend fun getTrackRate(trackRateId: Int): TrackRates
}
