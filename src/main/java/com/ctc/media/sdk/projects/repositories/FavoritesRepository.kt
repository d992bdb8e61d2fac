/*
 * Contract for favorite projects. It offers the whole list at once, paged access either as a
 * PagingSource or as a Flow of PagingData, a lookup for one project id, and adding or removing by
 * project id.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.flow.Flow

interface FavoritesRepository {
    suspend fun getFavoriteProjects(): List<Project>

    fun getFavoriteProjectsPagingSource(): PagingSource<String, Project>

    /**
     * Flow form of the paged favorites, for callers that collect PagingData instead of using a
     * PagingSource.
     */
    fun getFavoriteProjectsFlow(): Flow<PagingData<Project>>

    suspend fun getFavoriteForProject(projectId: Int): Project?

    suspend fun putProjectInFavorite(projectId: Int)

    suspend fun removeProjectFromFavorite(projectId: Int)
}
