/*
 * Contract for fetching one track rate by id, wrapped in NetworkModelDto.
 */
package com.ctc.media.data.domain.meta.track

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.player.TrackRateDto

interface TrackRateService {

    suspend fun getTrackRate(trackRateId: Int): NetworkModelDto<TrackRateDto>
}
