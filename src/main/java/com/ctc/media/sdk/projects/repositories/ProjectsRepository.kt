/*
 * Declares the project operations: a paging source keyed by string page tokens, a lookup by id and
 * a bulk lookup by ids.
 */
package com.ctc.media.sdk.projects.repositories

import androidx.paging.PagingSource
import com.ctc.media.sdk.projects.models.domain.Project

interface ProjectsRepository {

    fun projectsPagingSource(): PagingSource<String, Project>

    suspend fun getProject(projectId: Int): Project

    suspend fun getProjects(vararg projectIds: Int): List<Project>
}
