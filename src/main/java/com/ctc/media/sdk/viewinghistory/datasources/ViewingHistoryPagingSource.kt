/*
 * Adapts the viewing-history data source to the Paging library, loading forward-only pages keyed
 * by the server's page token and mapping each DTO to the domain model.
 */
package com.ctc.media.sdk.viewinghistory.datasources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

import com.ctc.media.sdk.viewinghistory.models.ViewingHistoryMapper
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory

internal class ViewingHistoryPagingSource(
    private val service: ViewingHistoryDataSource,
    private val mapper: ViewingHistoryMapper
) : PagingSource<String, ViewingHistory>() {

    /**
     * Returning null makes a refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, ViewingHistory>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ViewingHistory> {

        return try {
            val dataDto = service.getUserViewingHistory(params.key)

            val response = dataDto.data.map(mapper::map)

            LoadResult.Page(
                data = response,
                prevKey = null, // Only paging forward.
                nextKey = dataDto.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not reported as a LoadResult.Error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
