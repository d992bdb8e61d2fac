/*
 * Adapts data-source responses into domain viewing-history values. Each direct read fetches
 * through ViewingHistoryDataSource and converts entries with ViewingHistoryMapper.map, while the
 * paged read hands both to a paging source. The project lookup and the track send wrap their work
 * in runCatching, so failures become null or a failed Result instead of exceptions.
 */
package com.ctc.media.sdk.viewinghistory.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.sdk.viewinghistory.datasources.ViewingHistoryDataSource
import com.ctc.media.sdk.viewinghistory.datasources.ViewingHistoryPagingSource
import com.ctc.media.sdk.viewinghistory.models.ViewingHistoryMapper
import com.ctc.media.sdk.viewinghistory.models.domain.ProjectProgress
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import kotlinx.coroutines.flow.Flow

internal class UserViewingHistoryRepositoryImpl(
    private val dataSource: ViewingHistoryDataSource,
    private val mapper: ViewingHistoryMapper,
) : UserViewingHistoryRepository {
    override fun getViewingHistoryPaging(): Flow<PagingData<ViewingHistory>> {
        // The factory builds a new paging source each time Paging asks for one, because an
        // invalidated source cannot be reused; pages hold PAGE_SIZE (15) items.
        return Pager(
            config = PagingConfig(PAGE_SIZE),
            pagingSourceFactory = { ViewingHistoryPagingSource(dataSource, mapper) }
        ).flow
    }

    override suspend fun getViewingHistory(queryParameters: Map<String, String>): List<ViewingHistory> {
        return dataSource
            .getUserViewingHistory(null, queryParameters)
            .data
            .map(mapper::map)
    }

    override suspend fun getViewingHistoryByProjectId(projectId: Int): ViewingHistory? {
        // An empty response makes first() throw, which becomes null, as does any failure while
        // fetching.
        return runCatching {
            dataSource
                .getUserViewingHistoryByProjectId(projectId)
                .data
                .map(mapper::map)
                .first()
        }.getOrNull()
    }

    override suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int) =
        runCatching {
            dataSource.sendTrackAsViewingHistory(
                projectId = projectId,
                trackId = trackId,
            ).run {
                // The progress takes its projectId from the response, not from the argument.
                ProjectProgress(this.projectId, tracksOpenProgress)
            }
        }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
