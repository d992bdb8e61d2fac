/*
 * Declares a suspending contract for keeping a set of auto-open project ids and resolving those
 * ids into full projects.
 */
package com.ctc.media.sdk.projects

import com.ctc.media.sdk.projects.models.domain.Project

interface AutoOpenProjectsInteractor {

    suspend fun getAutoOpenProjects(): Result<List<Project>>

    suspend fun isProjectsTrackAutoOpen(projectId: Int): Boolean

    suspend fun setAutoOpenProject(projectId: Int)

    suspend fun removeAutoOpenProject(projectId: Int)

    suspend fun clearStorage()
}
