package com.ctc.media.sdk.projects.datasources.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingState
import com.ctc.media.sdk.projects.SeasonMapper
import com.ctc.media.sdk.projects.datasources.SeasonDataSource
import com.ctc.media.sdk.projects.models.domain.Season

/**
 * Pages through the seasons of a project, following the server's next page token.
 */
class SeasonPagingSource(
    private val projectService: SeasonDataSource,
    private val mapper: SeasonMapper,
    private val projectId: Int,
) :
    PagingSource<String, Season>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Season> {
        // Failures here are not caught, so an exception propagates out of load instead of becoming
        // an error result.
        val response = projectService.getSeasons(projectId, params.key)

        return Page(
            prevKey = null,
            data = response.data.map { mapper.map(it) },
            nextKey = response.meta?.nextPageToken,
        )
    }

    /**
     * Refresh always restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Season>): String? {
        return null
    }
}
