/*
 * Implements FavoritesDataSource by handing each call to the matching StoriesNetwork extension.
 * The two reads return the value inside the StoriesResponse, while add and delete discard the
 * response. Exceptions thrown by those calls are not caught here, so FavoriteProjectsPagingSource
 * receives them and returns LoadResult.Error.
 */
package com.ctc.media.sdk.favorites.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

class NetworkFavoritesDataSource(
    private val network: StoriesNetwork
) : FavoritesDataSource {

    override suspend fun getFavoritesProjects(
        nextPageToken: String?
    ): NetworkModelDto<List<ProjectWithDetailsDto>>  = network
        .getFavoritesProjects(nextPageToken = nextPageToken)
        .value

    override suspend fun getFavoriteForProject(
        projectId: Int
    ): NetworkModelDto<List<ProjectWithDetailsDto>> = network
            .getFavoritesProject(projectId = projectId)
            .value

    override suspend fun putInFavorite(projectId: Int) {
        network.putInFavorite(trackId = projectId)
    }

    override suspend fun deleteFromFavorite(projectId: Int) {
        network.deleteFromFavorite(trackId = projectId)
    }
}
