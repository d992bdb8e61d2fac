/*
 * Serves favorite projects from FavoritesDataSource in three forms: a Paging flow, a standalone
 * paging source, and a full list fetched page by page, with every response item mapped through
 * ProjectMapper. Adding or removing a favorite first calls the data source, then invalidates ds,
 * the source most recently built by the flow's Pager factory, so that Pager reloads. Until that
 * flow has been collected and has built a source, ds is null and no invalidation happens.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.ctc.media.sdk.favorites.datasources.FavoriteProjectsPagingSource
import com.ctc.media.sdk.favorites.datasources.FavoritesDataSource
import com.ctc.media.sdk.network.safeNetworkCall
import com.ctc.media.sdk.projects.ProjectMapper
import com.ctc.media.sdk.projects.models.domain.Project

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Favorites repository backed by FavoritesDataSource; exposes a fresh paging source, a Pager flow
 * and a fetch-all list.
 */
internal class FavoritesRepositoryImpl(val dataSource: FavoritesDataSource): FavoritesRepository {

    /**
     * A new instance on every call: once invalidated, a PagingSource cannot be reused by a Pager.
     */
    override fun getFavoriteProjectsPagingSource(): PagingSource<String, Project> {
        return FavoriteProjectsPagingSource(dataSource)
    }

    override suspend fun putProjectInFavorite(projectId: Int) {
        dataSource.putInFavorite(projectId)
        // Sources returned by getFavoriteProjectsPagingSource are not held in ds, so only the
        // flow's current source is invalidated here.
        ds?.invalidate()
    }

    override suspend fun removeProjectFromFavorite(projectId: Int) {
        dataSource.deleteFromFavorite(projectId)
        ds?.invalidate()
    }

    override suspend fun getFavoriteProjects(): List<Project> {
        var nextPageToken: String? = null
        var projects = listOf<Project>()
        var response = withContext(Dispatchers.IO) {
            safeNetworkCall { dataSource.getFavoritesProjects(nextPageToken) }

        }

        // Keep requesting pages until the server stops returning a next page token
        do {
            // A null or empty token ends the loop. For example, tokens "p2" and then "" cause two
            // requests, and the items of both pages are appended in order.
            nextPageToken =
                if (response.meta?.nextPageToken.isNullOrEmpty()) null else response.meta?.nextPageToken
            projects = projects + response.data.map { ProjectMapper.map(it) }

            if (!nextPageToken.isNullOrEmpty()) {
                response = withContext(Dispatchers.IO) {
                    safeNetworkCall { dataSource.getFavoritesProjects(nextPageToken) }

                }
            }
        } while (!nextPageToken.isNullOrEmpty())


        return projects

    }

    /**
     * Assigned only by the Pager factory below and replaced on each refresh, so it holds the
     * newest source of that flow.
     */
    private var ds: PagingSource<String, Project>? = null

    override fun getFavoriteProjectsFlow(): Flow<PagingData<Project>> {
        return Pager(
            config = PagingConfig(pageSize = 8192),
            pagingSourceFactory = { FavoriteProjectsPagingSource(dataSource).also { ds = it } }
        ).flow
    }

    override suspend fun getFavoriteForProject(projectId: Int): Project? {
        // Returns the first mapped project, or null when the response data is empty.
        return safeNetworkCall { dataSource.getFavoriteForProject(projectId) }.data.map { ProjectMapper.map(it) }.firstOrNull()
    }

}
