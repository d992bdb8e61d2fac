/*
 * Contract for reading favorite projects, page by page or for one project id, and for adding or
 * removing a project from the favorites.
 */
package com.ctc.media.sdk.favorites.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

interface FavoritesDataSource {

    suspend fun getFavoritesProjects(nextPageToken: String?): NetworkModelDto<List<ProjectWithDetailsDto>>

    suspend fun getFavoriteForProject(projectId: Int): NetworkModelDto<List<ProjectWithDetailsDto>>

    suspend fun putInFavorite(projectId: Int)

    suspend fun deleteFromFavorite(projectId: Int)
}
