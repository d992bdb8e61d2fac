/*
 * Lets callers fetch the containers shown on a given screen type one page at a time, by delegating
 * to the StoriesNetwork request and returning only the value inside its StoriesResponse.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.containers.models.ContainerDto
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType

class ContainersDataSource(
    private val httpClient: StoriesNetwork
) {
    suspend fun getContainerByType(
        type: ScreenType,
        nextPageToken: String?
    ): NetworkModelDto<List<ContainerDto>> {
        return httpClient
            .getContainerByType(type, nextPageToken)
            .value
    }
}
