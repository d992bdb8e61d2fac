/*
 * Supplies TrackRateDataSource from the network: each track rate lookup calls the StoriesNetwork
 * request by id and returns the value from its response.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.player.TrackRateDto

internal class NetworkTrackRatesDataSource(
    private val network: StoriesNetwork
) : TrackRateDataSource {
    override suspend fun getTrackRate(trackRateId: Int): NetworkModelDto<TrackRateDto> {
        return network.getTrackRate(trackRateId).value
    }
}
