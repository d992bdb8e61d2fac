/*
 * Declares the suspending lookup of a track rate by its id.
 */
package com.ctc.media.sdk.player.provider.repositories

import com.ctc.media.sdk.projects.models.domain.TrackRates

interface TrackRatesRepository {

    suspend fun getTrackRate(trackRateId: Int): TrackRates
}
