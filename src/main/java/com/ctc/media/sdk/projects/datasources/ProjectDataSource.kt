/*
 * Declares how projects are read: a paged list that can be narrowed to given ids, and a single
 * project looked up by its id.
 */
package com.ctc.media.sdk.projects.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

interface ProjectDataSource {

    suspend fun getProjects(
        nextPageToken: String?,
        vararg projectIds: Int
    ): NetworkModelDto<List<ProjectWithDetailsDto>>

    suspend fun getProject(projectId: Int): NetworkModelDto<ProjectWithDetailsDto>
}
