/*
 * Loads projects page by page using the server's page token and appends each mapped page to an
 * in-memory list. When the server sends no further token, the next key becomes the DONE sentinel.
 * Every later load with that key returns the whole accumulated list again, so the feed repeats.
 */
package com.ctc.media.sdk.projects.datasources.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingState
import com.ctc.media.sdk.projects.ProjectMapper
import com.ctc.media.sdk.projects.datasources.ProjectDataSource
import com.ctc.media.sdk.projects.models.domain.Project

class InfiniteProjectsPagingSource(private val projectService: ProjectDataSource) :
    PagingSource<String, Project>() {

    companion object {
        /**
         * Sentinel key for "server exhausted"; it must never equal a real server token.
         */
        private const val DONE_PAGING_KEY = "DONE"
    }

    /**
     * Grows with each successful page and is never cleared by this instance.
     */
    private var cachedData: List<Project> = listOf()

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Project> {
        return if (params.key == DONE_PAGING_KEY)
            cachedPage()
        else
            loadedPage(params.key)
    }

    // Once the server has no more pages, keep serving everything loaded so far.
    private fun cachedPage(): LoadResult<String, Project> {
        return Page(
            cachedData,
            prevKey = null,
            nextKey = if (cachedData.isNotEmpty()) DONE_PAGING_KEY else null
        )
    }

    private suspend fun loadedPage(token: String?): LoadResult<String, Project> {
        return try {
            val response = projectService.getProjects(token)
            val projects = response.data.map { ProjectMapper.map(it) }
            // For example, pages of 20 and 15 projects leave 35 cached; a failed fetch adds
            // nothing.
            cachedData += projects
            Page(
                projects,
                nextKey = if (!(response.meta?.nextPageToken.isNullOrEmpty()))
                    response.meta.nextPageToken
                else DONE_PAGING_KEY,
                prevKey = null
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Project>): String? {
        // A null key makes a refresh restart from the first page, which uses a null token.
        return null
    }

    /**
     * Required because DONE is handed out as the next key repeatedly, and Paging rejects a reused
     * key otherwise.
     */
    override val keyReuseSupported: Boolean
        get() = true
}
