package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.player.TrackRateDto

interface TrackRateDataSource {

    /**
     * Returns the rate wrapped in the same NetworkModelDto envelope as the season and track
     * sources.
     */
    suspend fun getTrackRate(trackRateId: Int) : NetworkModelDto<TrackRateDto>
}
