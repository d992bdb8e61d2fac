/*
 * Turns SeasonService responses into domain Season objects through the mapper. It offers three
 * ways to get them: a paging source for a project, a single season by id, or every season of a
 * project collected eagerly by following page tokens.
 */
package com.ctc.media.data.domain.meta.season.repo

import androidx.paging.PagingSource
import com.ctc.media.data.core.mappers.meta.SeasonMapper
import com.ctc.media.data.domain.meta.season.SeasonService
import com.ctc.media.data.domain.meta.season.datasource.SeasonPagingSource
import com.ctc.media.domain.features.project.models.Season
import com.ctc.media.domain.interfaces.SeasonsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SeasonRepositoryImpl(
    private val seasonService: SeasonService,
    private val mapper: SeasonMapper,
) : SeasonsRepository {

    override suspend fun getSeasonsPagingSource(projectId: Int): PagingSource<String, Season> {
        return SeasonPagingSource(
            projectService = seasonService,
            mapper = mapper,
            projectId = projectId,
        )
    }

    override suspend fun getSeason(seasonId: Int): Season {
        val seasonDto = seasonService.getSeason(seasonId = seasonId).data
        return mapper.map(seasonDto)
    }

    override suspend fun getSeasons(projectId: Int): List<Season> {
        var nextPageToken: String? = null
        var allSeasons: List<Season> = emptyList()

        // The loop fetches one page per pass on the IO dispatcher. It appends the mapped page and
        // stops once no further token is given. For example, pages returning tokens "p2", then
        // null give two requests and both pages' seasons in order. A first page with no data and
        // no token returns an empty list.
        do {
            val seasonsDto =
                withContext(Dispatchers.IO) {
                    seasonService.getSeasons(
                        projectId = projectId,
                        nextPageToken = nextPageToken,
                    )
                }

            // An empty token is turned into null, so a blank token ends the loop just as a missing
            // meta or token does.
            nextPageToken =
                seasonsDto.meta
                    ?.nextPageToken
                    ?.takeIf { it.isNotEmpty() }

            allSeasons = allSeasons + seasonsDto.data.map { seasonDto ->
                mapper.map(seasonDto)
            }
        } while (nextPageToken.isNullOrEmpty().not())

        return allSeasons
    }
}
