/*
 * Contract for paged container lookups: containers for a screen type, and tiles inside one
 * container. Both return domain items wrapped together with the response meta.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType

interface ContainersRepository {
    suspend fun getContainerByType(
        type: ScreenType,
        nextPageToken: String?
    ): NetworkModelDto<List<Container>>

    /**
     * containerId selects the container whose tiles are read, and nextPageToken is forwarded for
     * paging.
     */
    suspend fun getContainerTiles(
        containerId: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<ContainerTileContent>>
}
