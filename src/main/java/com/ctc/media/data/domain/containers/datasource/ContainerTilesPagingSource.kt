/*
 * Loads the tiles of one container page by page, passing the paging key to the repository as a
 * page token and using the returned next token as the next key. No previous key is ever set, so
 * paging only moves forward.
 */
package com.ctc.media.data.domain.containers.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.repositories.ContainersRepository

internal class ContainerTilesPagingSource(
    private val containersRepository: ContainersRepository,
    private val containerId: Int
) : PagingSource<String, ContainerTileContent>() {

    /**
     * Returning null makes a refresh start again from the first page, with a null key.
     */
    override fun getRefreshKey(state: PagingState<String, ContainerTileContent>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ContainerTileContent> {
        // Any failure yields an empty final page instead of an error.
        val response = try {
            containersRepository.getContainerTiles(containerId, params.key)
        } catch (e: Throwable) {
            return LoadResult.Page(
                data = emptyList(),
                prevKey = null,
                nextKey = null
            )
        }
        // A null meta or a null next token gives a null next key, which ends paging after this
        // page.
        return try {
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = response.meta?.nextPageToken
            )
        } catch (e: Throwable) {
            LoadResult.Page(
                data = emptyList(),
                prevKey = null,
                nextKey = null
            )
        }
    }

    /**
     * Lets Paging load the same token more than once without failing.
     */
    override val keyReuseSupported: Boolean get() = true
}
