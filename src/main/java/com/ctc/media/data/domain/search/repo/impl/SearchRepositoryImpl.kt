/*
 * Serves search screens with paged project search built per query by a Pager over
 * SearchPagingSource, with tile recommendations from the first SEARCH-type container, and with
 * search history reads and removals. The history data source is shared by the paging source and
 * the history methods.
 */
package com.ctc.media.data.domain.search.repo.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.domain.search.SearchPagingSource
import com.ctc.media.data.domain.search.dataSource.SearchDataSource
import com.ctc.media.data.domain.search.dataSource.SearchHistoryDataSource
import com.ctc.media.domain.features.search.repository.SearchRepository
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType
import com.ctc.media.sdk.projects.repositories.ContainersRepository
import kotlinx.coroutines.flow.Flow

class SearchRepositoryImpl(
    private val searchDataSource: SearchDataSource,
    private val searchHistoryDataSource: SearchHistoryDataSource,
    private val containersRepository: ContainersRepository,
    private val projectMapper: ProjectMapper
) : SearchRepository {
    /**
     * Pages hold 15 items. The query is fixed for this flow's lifetime, so a new query needs a new
     * call. The factory builds a fresh paging source whenever the Pager needs one.
     */
    override fun searchProjects(query: String): Flow<PagingData<Project>> = Pager(
        config = PagingConfig(pageSize = 15),
        pagingSourceFactory = {
            SearchPagingSource(
                searchDataSource = searchDataSource,
                searchHistoryDataSource = searchHistoryDataSource,
                projectMapper = projectMapper,
                query = query
            )
        }
    ).flow

    override suspend fun getRecommendations(): List<ContainerTileContent> {
        val searchContainers = containersRepository.getContainerByType(
            type = ScreenType.SEARCH,
            nextPageToken = null
        ).data

        // With no search container, an empty list is returned without fetching tiles. Both null
        // tokens mean only the first page of containers and of tiles is read.
        val searchContainer = searchContainers.firstOrNull() ?: return emptyList()

        return containersRepository.getContainerTiles(
            containerId = searchContainer.id,
            nextPageToken = null
        ).data
    }

    override suspend fun getSearchHistory(): List<String> {
        return searchHistoryDataSource.getSearchHistory()
    }

    override suspend fun removeTagFromHistory(tag: String) {
        searchHistoryDataSource.removeTagFromSearchHistory(tag)
    }
}
