/*
 * Declares suspending operations for keeping a list of project IDs marked to open automatically,
 * and for loading the matching projects as a result.
 */
package com.ctc.media.domain.features.autoopen

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.sdk.projects.models.domain.Project

interface AutoOpenProjectsInteractor {
    suspend fun getAutoOpenProjects(): CoroutineResult<List<Project>>

    suspend fun isProjectsTrackAutoOpen(projectId: Int): Boolean

    suspend fun setAutoOpenProject(projectId: Int)

    suspend fun removeAutoOpenProject(projectId: Int)

    suspend fun clearStorage()
}
