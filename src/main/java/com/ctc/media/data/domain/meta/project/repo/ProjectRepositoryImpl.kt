/*
 * Implements the projects repository over ProjectService, turning each returned DTO into a domain
 * Project with ProjectMapper. A single lookup maps the response's data field. UI paging goes
 * through a new InfiniteProjectsPagingSource that shares the same service and mapper. A bulk
 * lookup keeps fetching cursor pages until no token remains.
 */
package com.ctc.media.data.domain.meta.project.repo

import androidx.paging.PagingSource
import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.domain.meta.project.ProjectService
import com.ctc.media.data.domain.meta.project.datasource.InfiniteProjectsPagingSource
import com.ctc.media.domain.interfaces.ProjectsRepository
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjectRepositoryImpl internal constructor(
    private val projectService: ProjectService,
    private val mapper: ProjectMapper,
) : ProjectsRepository {
    /**
     * A new source is built on each call because a PagingSource cannot be reused after it is
     * invalidated.
     */
    override fun projectsPagingSource(): PagingSource<String, Project> {
        return InfiniteProjectsPagingSource(projectService, mapper)
    }

    override suspend fun getProject(projectId: Int): Project {
        val projectDto = projectService.getProject(projectId)
        return mapper.map(projectDto.data)
    }

    override suspend fun getProjects(projectIds: IntArray): List<Project> {
        var nextPageToken: String? = null
        var items = emptyList<Project>()
        do {
            val result = withContext(Dispatchers.IO) {
                projectService.getProjects(nextPageToken, *projectIds)
            }
            // A blank token becomes null, so a missing meta block and an empty token both end the
            // loop.
            nextPageToken = result.meta?.nextPageToken?.takeIf { it.isNotEmpty() }
            // Pages are appended in arrival order; for example, pages of 3 and 2 items give a
            // 5-item list.
            items = items + result.data.map(mapper::map)
        } while (!nextPageToken.isNullOrEmpty())

        return items
    }
}
