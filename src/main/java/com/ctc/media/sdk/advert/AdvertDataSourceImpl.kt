/*
 * Implements the advert data source by forwarding each call to the matching StoriesNetwork
 * extension and returning the value of its response.
 */
package com.ctc.media.sdk.advert

import com.ctc.media.sdk.advert.models.AdvertWatchTrackRequest
import com.ctc.media.sdk.advert.models.dto.AdvertConfigDto
import com.ctc.media.sdk.advert.models.dto.AdvertCounterDto
import com.ctc.media.sdk.advert.models.dto.EventWatchedDto
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork

/**
 * advertProvider has a fixed default and becomes the last path segment of the config request, so
 * changing it changes which endpoint getAdvertConfig queries.
 */
internal class AdvertDataSourceImpl(
    private val network: StoriesNetwork,
    private val advertProvider: String = "adfox"
) : AdvertDataSource {

    override suspend fun getViewedAdvertCounter(): NetworkModelDto<AdvertCounterDto> {
        return network.getViewedAdvertCounter().value
    }

    override suspend fun getAdvertConfig(): NetworkModelDto<AdvertConfigDto> {
        return network.getAdvertConfig(advertProvider).value
    }

    override suspend fun sendAdvertWatchedEvent(request: AdvertWatchTrackRequest): NetworkModelDto<EventWatchedDto> {
        return network.trackAdvertWatch(request).value
    }

}
