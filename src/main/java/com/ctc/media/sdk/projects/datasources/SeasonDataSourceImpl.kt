/*
 * Implements SeasonDataSource by forwarding each call to the StoriesNetwork extension of the same
 * name in SeasonDataSourceKt and returning the value of the StoriesResponse it yields. Paths and
 * serializers stay in those extensions, and no mapping or error handling happens here.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.SeasonDto

class SeasonDataSourceImpl(private val network: StoriesNetwork) : SeasonDataSource {

    override suspend fun getSeasons(
        projectId: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<SeasonDto>> {
        return network.getSeasons(projectId, nextPageToken).value
    }

    override suspend fun getSeason(
        seasonId: Int
    ): NetworkModelDto<SeasonDto> {
        return network.getSeason(
            seasonId
        ).value
    }
}
