/*
 * Loads projects for the Paging library from ProjectService, maps each DTO via ProjectMapper and
 * appends the results to cachedData, which persists across loads. A null key resets pageCounter;
 * after a fetch the next key becomes the done marker, and loading that marker returns the whole
 * cache instead of fetching again.
 */
package com.ctc.media.data.domain.meta.project.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.domain.meta.project.ProjectService
import com.ctc.media.sdk.projects.models.domain.Project
import kotlin.coroutines.cancellation.CancellationException

class CountedProjectPagingSource(
    private val projectService: ProjectService,
    private val mapper: ProjectMapper,
) : PagingSource<String, Project>() {
    private var pageCounter: Int = 0
    private val doneKey = "Done"

    private var cachedData = emptyList<Project>()

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Project> {
        val nextPage = params.key
        if (nextPage == null) {
            pageCounter = 0
        }
        // Done?
        if (nextPage == doneKey) {
            return LoadResult.Page(
                data = cachedData,
                prevKey = null,
                nextKey = doneKey,
            )
        }

        val response = try {
            projectService.getProjects(nextPageToken = nextPage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        val mappedResult = response.data.map { mapper.map(it) }
        cachedData += mappedResult
        pageCounter++
        val nextKey = if (pageCounter >= 1) doneKey else response.meta?.nextPageToken
        return LoadResult.Page(
            data = mappedResult,
            prevKey = null,
            nextKey = nextKey,
        )
    }

    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<String, Project>): String? {
        return null
    }
}
