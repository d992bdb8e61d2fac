package com.ctc.media.domain.interfaces

import androidx.paging.PagingSource
import com.ctc.media.sdk.projects.models.domain.Project

/**
 * Loads a single project, several projects by id, or a paging source keyed by String pages.
 */
interface ProjectsRepository {
    suspend fun getProject(projectId: Int): Project
    fun projectsPagingSource(): PagingSource<String, Project>
    suspend fun getProjects(projectIds: IntArray): List<Project>
}
