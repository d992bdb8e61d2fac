/*
 * Fetches one project's seasons through the data source and maps each one with the injected
 * mapper. The page ends when the server's token is null, and load failures other than cancellation
 * become error results.
 */
package com.ctc.media.sdk.projects.datasources.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException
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
        // Failures here are caught and returned as an error result.
        return try {
            // The key is null on the first load, which requests the first page.
            val response = projectService.getSeasons(projectId, params.key)

            Page(
                prevKey = null,
                data = response.data.map { mapper.map(it) },
                nextKey = response.meta?.nextPageToken,
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming an error page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Season>): String? {
        // Null means a refresh starts again from the first page.
        return null
    }
}
