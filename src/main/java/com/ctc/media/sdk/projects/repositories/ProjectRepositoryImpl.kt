/*
 * Wraps a ProjectDataSource and turns its records into domain Projects through ProjectMapper. It
 * serves single lookups, a paging source for paged lists, and a bulk fetch that keeps requesting
 * pages until no next-page token comes back.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.projects.ProjectMapper
import com.ctc.media.sdk.projects.datasources.ProjectDataSource
import com.ctc.media.sdk.projects.datasources.paging.InfiniteProjectsPagingSource
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjectRepositoryImpl(
    internal val projectService: ProjectDataSource,
) : ProjectsRepository {

    override fun projectsPagingSource() =
        InfiniteProjectsPagingSource(projectService)

    override suspend fun getProject(projectId: Int) =
        ProjectMapper.map(projectService.getProject(projectId).data)

    override suspend fun getProjects(vararg projectIds: Int): List<Project> {
        var projects: List<Project> = listOf()
        var nextPageToken: String? = null

        do {
            // Each page request runs on the IO dispatcher, while mapping the results happens back
            // on the caller's context.
            val response = withContext(Dispatchers.IO) {
                projectService.getProjects(
                    nextPageToken = nextPageToken,
                    projectIds = *projectIds,
                )
            }
            // An empty token becomes null, so the loop stops; any non-empty token asks for one
            // more page.
            nextPageToken = response.meta?.nextPageToken?.ifEmpty { null }
            projects = projects + response.data.map { ProjectMapper.map(it) }
        } while (!nextPageToken.isNullOrEmpty())
        return projects
    }

}
