/*
 * Loads projects for the Paging library page by page, following the server's nextPageToken and
 * appending each mapped page to cachedData. load sends DONE_PAGING_KEY to cachedPage, which
 * returns everything accumulated so far. Any other key, including null for the first page, goes to
 * loadedPage, which fetches one page.
 */
package com.ctc.media.data.domain.meta.project.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.domain.meta.project.ProjectService
import com.ctc.media.sdk.projects.models.domain.Project

class InfiniteProjectsPagingSource(
    private val projectService: ProjectService,
    private val mapper: ProjectMapper,
) : PagingSource<String, Project>() {

    private var cachedData = emptyList<Project>()

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Project> {
        val key = params.key
        if (key == DONE_PAGING_KEY) {
            return cachedPage()
        }
        return loadedPage(key)
    }

    private fun cachedPage(): LoadResult<String, Project> = LoadResult.Page(
        data = cachedData,
        prevKey = null,
        nextKey = DONE_PAGING_KEY,
    )

    private suspend fun loadedPage(nextPageToken: String?): LoadResult<String, Project> {
        try {
            val response = projectService.getProjects(nextPageToken = nextPageToken)
            val mappedResult = response.data.map { mapper.map(it) }
            cachedData += mappedResult
            // Example: a page with no next token after earlier results yields DONE. A first page
            // with no token and no results keeps the response's token instead, so a null token
            // ends paging there.
            val nextKey = if (response.meta?.nextPageToken.isNullOrEmpty() && cachedData.isNotEmpty()) {
                DONE_PAGING_KEY
            } else {
                response.meta?.nextPageToken
            }
            return LoadResult.Page(
                data = mappedResult,
                prevKey = null,
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
    }

    /**
     * True because DONE_PAGING_KEY is handed out as nextKey each time the cache is served.
     */
    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<String, Project>): String? = null

    companion object {
        /**
         * Key used once all pages are loaded; loading it returns the cached data.
         */
        private const val DONE_PAGING_KEY = "DONE"
    }
}
