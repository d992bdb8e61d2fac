/*
 * Gives callers paged container tiles by calling the StoriesNetwork tiles request and returning
 * only the response's value, so the StoriesResponse wrapper does not leave this class.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerTileContentDto

class ContainerTilesDataSource(
    private val httpClient: StoriesNetwork
) {
    suspend fun getContainerTiles(
        containerId: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<ContainerTileContentDto>> {
        return httpClient.getContainerTiles(containerId, nextPageToken).value
    }
}
