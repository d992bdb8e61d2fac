/*
 * Declares suspending project fetches that return NetworkModelDto: either a list page chosen by an
 * optional token and project ids, or one project by id.
 */
package com.ctc.media.data.domain.meta.project

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

interface ProjectService {
    suspend fun getProjects(
        nextPageToken: String?,
        vararg projectIds: Int,
    ): NetworkModelDto<List<ProjectWithDetailsDto>>

    suspend fun getProject(projectId: Int): NetworkModelDto<ProjectWithDetailsDto>
}
