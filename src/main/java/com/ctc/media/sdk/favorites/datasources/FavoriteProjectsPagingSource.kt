package com.ctc.media.sdk.favorites.datasources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

import com.ctc.media.sdk.projects.ProjectMapper
import com.ctc.media.sdk.projects.models.domain.Project

class FavoriteProjectsPagingSource(
    private val dataSource: FavoritesDataSource
) : PagingSource<String, Project>() {

    /**
     * Lets the same page token be loaded more than once without Paging treating it as an error.
     */
    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Returning null makes every refresh restart from the first page instead of the page the user
     * was viewing.
     */
    override fun getRefreshKey(state: PagingState<String, Project>): String? {
        return null
    }

    /**
     * A null key requests the first page. Paging ends when the response has no meta or no next
     * page token. Errors thrown by the data source are returned as LoadResult.Error.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Project> {
        val cachePageToken = params.key
        val response = try {
            dataSource.getFavoritesProjects(nextPageToken = cachePageToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        return LoadResult.Page(
            data = response.data.map(ProjectMapper::map),
            prevKey = null,
            nextKey = response.meta?.nextPageToken
        )
    }
}
