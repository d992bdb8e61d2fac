/*
 * Stores auto-open project ids as one JSON-encoded integer list under a single preference key, and
 * turns them into projects through the repository. Reads decode that string, and a missing key
 * counts as an empty list. Each add or remove reads the whole list, edits it in memory and writes
 * the re-encoded list back.
 */
package com.ctc.media.sdk.projects

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import com.ctc.media.sdk.utils.preferences.DataStorePreference

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

internal class AutoOpenProjectsInteractorImpl(
    private val dataStore: DataStorePreference,
    private val projectsRepository: ProjectsRepository,
) : AutoOpenProjectsInteractor {

    companion object {
        const val AUTO_OPEN_PROJECTS_KEY = "AUTO_OPEN_PROJECTS"
    }

    /**
     * Decoding and repository exceptions become a failed Result; when no ids are stored, the
     * repository is never called and an empty list is returned.
     */
    override suspend fun getAutoOpenProjects(): Result<List<Project>> = runCatching {
        val projectIds = getAutoOpenProjectsIds()
            .takeIf { it.isNotEmpty() }
            ?: return@runCatching emptyList()

        return@runCatching loadProjectInfo(projectIds)
    }

    // Project ids are stored as a JSON-encoded list of integers
    private suspend fun getAutoOpenProjectsIds(): List<Int> =
        dataStore
            .getString(stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY))
            ?.let { Json.decodeFromString<List<Int>>(it) }
            .orEmpty()

    private suspend fun loadProjectInfo(projectIds: List<Int>): List<Project> =
        projectsRepository.getProjects(*projectIds.toIntArray())

    /**
     * Decodes the stored list without runCatching, so a malformed stored string throws here
     * instead of yielding false.
     */
    override suspend fun isProjectsTrackAutoOpen(projectId: Int): Boolean =
        getAutoOpenProjectsIds().any { it == projectId }

    /**
     * Appends without checking for an existing entry: stored [3] plus 5 gives [3,5], and adding 5
     * again gives [3,5,5].
     */
    override suspend fun setAutoOpenProject(projectId: Int) {
        val prefId = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY)
        dataStore
            .getString(prefId)
            ?.let { Json.decodeFromString<List<Int>>(it) }
            .orEmpty()
            .plus(projectId)
            .let { dataStore.putString(Json.encodeToString(it), prefId) }
    }

    /**
     * Subtracting a set drops every occurrence, so [5,3,5] minus 5 becomes [3]; a missing key
     * still writes an empty list.
     */
    override suspend fun removeAutoOpenProject(projectId: Int) {
        val prefId = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY)
        dataStore
            .getString(prefId)
            ?.let { Json.decodeFromString<List<Int>>(it) }
            .orEmpty()
            .minus(setOf(projectId))
            .let { dataStore.putString(Json.encodeToString(it), prefId) }
    }

    /**
     * Deletes the key itself, after which reads see an empty list.
     */
    override suspend fun clearStorage() {
        dataStore.removeKey(key = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY))
    }
}
