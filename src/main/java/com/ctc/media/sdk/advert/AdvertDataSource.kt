/*
 * Abstraction over three advert backend calls: reading the watched counter, fetching the config
 * and reporting a watched event, each returning its payload inside a NetworkModelDto envelope.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequest
import com.ctc.media.sdk.advert.models.dto.AdvertConfigDto
import com.ctc.media.sdk.advert.models.dto.AdvertCounterDto
import com.ctc.media.sdk.advert.models.dto.EventWatchedDto
import com.ctc.media.sdk.models.NetworkModelDto

interface AdvertDataSource {
    suspend fun getViewedAdvertCounter(): NetworkModelDto<AdvertCounterDto>

    suspend fun getAdvertConfig(): NetworkModelDto<AdvertConfigDto>

    suspend fun sendAdvertWatchedEvent(request: AdvertWatchTrackRequest): NetworkModelDto<EventWatchedDto>
}
