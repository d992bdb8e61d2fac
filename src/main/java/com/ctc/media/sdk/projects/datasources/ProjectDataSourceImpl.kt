/*
 * Implements ProjectDataSource by forwarding both calls to the StoriesNetwork extension functions
 * and returning the value of each response. The ids are spread again with * so they reach the
 * network call as a vararg.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

internal class ProjectDataSourceImpl(private val networkClient: StoriesNetwork) : ProjectDataSource {
    override suspend fun getProjects(nextPageToken: String?, vararg projectIds: Int): NetworkModelDto<List<ProjectWithDetailsDto>> {
        return networkClient.getProjects(nextPageToken, *projectIds).value
    }

    override suspend fun getProject(projectId: Int): NetworkModelDto<ProjectWithDetailsDto> {
        return networkClient.getProject(projectId).value
    }
}
