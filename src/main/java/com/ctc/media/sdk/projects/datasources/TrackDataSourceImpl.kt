/*
 * Implements TrackDataSource by forwarding each call to the StoriesNetwork extension of the same
 * name in TrackDataSourceKt and returning the value of the StoriesResponse it yields. There is no
 * caching, mapping or catching here, so whatever getOrThrow raises reaches the caller unchanged.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.TrackDto

class TrackDataSourceImpl(private val networkClient: StoriesNetwork) : TrackDataSource {

    override suspend fun getTracks(
        seasonId: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<TrackDto>> {
        return networkClient.getTracks(seasonId, nextPageToken).value
    }

    override suspend fun getTrack(trackId: Int): NetworkModelDto<TrackDto> {
        return networkClient.getTrack(trackId).value
    }

    override suspend fun getPreviousTrack(projectId: Int): NetworkModelDto<TrackDto> {
        return networkClient.getPreviousTrack(projectId).value
    }
}
