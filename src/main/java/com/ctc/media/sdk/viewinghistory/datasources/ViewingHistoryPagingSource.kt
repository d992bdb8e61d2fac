package com.ctc.media.sdk.viewinghistory.datasources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.ctc.media.sdk.viewinghistory.models.ViewingHistoryMapper
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory

internal class ViewingHistoryPagingSource(
    private val service: ViewingHistoryDataSource,
    private val mapper: ViewingHistoryMapper
) : PagingSource<String, ViewingHistory>() {

    /**
     * Returning null makes a refresh restart from the first page instead of the current position.
     */
    override fun getRefreshKey(state: PagingState<String, ViewingHistory>): String? {
        return null
    }

    /**
     * A null key loads the first page; each later key is the token returned by the page before it.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, ViewingHistory> {

        val dataDto = service.getUserViewingHistory(params.key)

        val response = dataDto.data.map(mapper::map)

        return LoadResult.Page(
            data = response,
            prevKey = null, // Only paging forward.
            nextKey = dataDto.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
        )
    }
}
