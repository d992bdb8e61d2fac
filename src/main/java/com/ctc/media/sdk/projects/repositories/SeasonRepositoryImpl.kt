/*
 * Wraps a SeasonDataSource and turns its records into domain Seasons through SeasonMapper. It
 * offers a paging source for one project's seasons, single lookups by id, and a full fetch of a
 * project's seasons that follows page tokens to the end.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.projects.SeasonMapper
import com.ctc.media.sdk.projects.datasources.SeasonDataSource
import com.ctc.media.sdk.projects.datasources.paging.SeasonPagingSource
import com.ctc.media.sdk.projects.models.domain.Season
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeasonRepositoryImpl(
    internal val seasonService: SeasonDataSource,
) : SeasonsRepository {

    override suspend fun getSeasonsPagingSource(projectId: Int) =
        SeasonPagingSource(seasonService, SeasonMapper, projectId)

    override suspend fun getSeason(seasonId: Int) =
        SeasonMapper.map(seasonService.getSeason(seasonId).data)

    /**
     * For example, if the first response carries a token and the second has none, two requests are
     * made and both pages are joined in order.
     */
    override suspend fun getSeasons(projectId: Int): List<Season> {
        var seasons: List<Season> = listOf()
        var nextPageToken: String? = null

        do {
            val response = withContext(Dispatchers.IO) {
                seasonService.getSeasons(
                    projectId = projectId,
                    nextPageToken = nextPageToken,
                )
            }
            // A missing or empty token ends the loop.
            nextPageToken = response.meta?.nextPageToken?.ifEmpty { null }
            seasons = seasons + response.data.map { SeasonMapper.map(it) }
        } while (!nextPageToken.isNullOrEmpty())
        return seasons
    }
}
