/*
 * Implements ProjectService by forwarding each call unchanged to the SDK ProjectDataSource and
 * returning its NetworkModelDto as is.
 */
package com.ctc.media.data.domain.meta.project

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.datasources.ProjectDataSource
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

class ProjectApiServiceImpl(private val sdkProjectDataSource: ProjectDataSource) : ProjectService {
    override suspend fun getProjects(
        nextPageToken: String?,
        vararg projectIds: Int,
    ): NetworkModelDto<List<ProjectWithDetailsDto>> {
        // The spread operator re-expands the vararg array into separate arguments for the data
        // source's own vararg parameter.
        return sdkProjectDataSource.getProjects(nextPageToken, *projectIds)
    }

    override suspend fun getProject(projectId: Int): NetworkModelDto<ProjectWithDetailsDto> {
        return sdkProjectDataSource.getProject(projectId)
    }
}
