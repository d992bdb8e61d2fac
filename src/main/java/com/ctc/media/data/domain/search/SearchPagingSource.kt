/*
 * Pages project search results for one fixed query, using the server's string page token as the
 * paging key. With a non-blank query, each load first saves the query to search history and then
 * fetches a page on the IO dispatcher. The returned items are mapped to Project, and any thrown
 * error becomes LoadResult.Error. Refresh restarts from the first page.
 */
package com.ctc.media.data.domain.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.domain.search.dataSource.SearchDataSource
import com.ctc.media.data.domain.search.dataSource.SearchHistoryDataSource
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchPagingSource(
    private val searchDataSource: SearchDataSource,
    private val searchHistoryDataSource: SearchHistoryDataSource,
    private val projectMapper: ProjectMapper,
    private val query: String
) : PagingSource<String, Project>() {
    /**
     * A null key means the first page, and it is passed as nextPageToken.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Project> {
        val pageId = params.key

        // A blank query returns one empty page, which ends paging without touching history or the
        // network.
        if (query.isBlank()) {
            return LoadResult.Page(emptyList(), null, null)
        }

        return runCatching {
            // Saving history happens inside runCatching, so a failure there fails the whole load.
            searchHistoryDataSource.saveTagToHistory(query)
            withContext(Dispatchers.IO) {
                searchDataSource.searchProjects(
                    query = query,
                    pageSize = params.loadSize,
                    nextPageToken = pageId
                )
            }
        }.fold(
            onSuccess = { dto ->
                val nextKey = dto.meta?.nextPageToken?.takeIf { it.isNotBlank() }
                val data = dto.data

                if (data.isNullOrEmpty()) {
                    // A missing or empty item list ends paging even if the server sent a next
                    // token.
                    LoadResult.Page(emptyList(), null, null)
                } else {
                    // A blank next token has already become null above, which stops appends, and
                    // prevKey stays null because paging only moves forward.
                    LoadResult.Page(
                        data = data.map { projectMapper.map(it) },
                        prevKey = null,
                        nextKey = nextKey
                    )
                }
            },

            onFailure = { error ->
                LoadResult.Error(error)
            }
        )
    }

    override fun getRefreshKey(state: PagingState<String, Project>): String? {
        return null
    }
}
