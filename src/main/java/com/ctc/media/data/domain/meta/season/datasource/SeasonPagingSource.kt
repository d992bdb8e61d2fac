/*
 * Loads one project's seasons for the Paging library one page per call, passing the last page's
 * token to the service and mapping each DTO to a domain Season.
 */
package com.ctc.media.data.domain.meta.season.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
import com.ctc.media.data.core.mappers.meta.SeasonMapper
import com.ctc.media.data.domain.meta.season.SeasonService
import com.ctc.media.domain.features.project.models.Season

class SeasonPagingSource(
    private val projectService: SeasonService,
    private val mapper: SeasonMapper,
    private val projectId: Int
) : PagingSource<String, Season>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Season> {
        val key = params.key
        // A null key means the first page; a failing request is returned as LoadResult.Error.
        return try {
            val pageDto = projectService.getSeasons(projectId = projectId, nextPageToken = key)
            // Paging runs forward only: prevKey stays null, and a missing meta or token gives a
            // null nextKey, which ends the list.
            LoadResult.Page(
                data = pageDto.data.map(mapper::map),
                prevKey = null,
                nextKey = pageDto.meta?.nextPageToken
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a load error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Season>): String? {
        // A refresh always restarts from the first page.
        return null
    }
}
