/*
 * Pages through the containers of the main screen type, passing the paging key to the repository
 * as a page token. It only moves forward. Unlike the tile sources, any failure in fetching or
 * building a page is returned as LoadResult.Error.
 */
package com.ctc.media.data.domain.containers.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType
import com.ctc.media.sdk.projects.repositories.ContainersRepository

internal class MainScreenContainerPagingSource(
    private val containersService: ContainersRepository,
) : PagingSource<String, Container>() {

    /**
     * Null means a refresh reloads from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Container>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Container> {
        val response = try {
            containersService.getContainerByType(ScreenType.MAIN, params.key)
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        return try {
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = response.meta?.nextPageToken
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
