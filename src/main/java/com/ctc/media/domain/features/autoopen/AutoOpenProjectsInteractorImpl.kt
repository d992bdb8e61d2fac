/*
 * Keeps auto-open project IDs as one JSON-encoded list of integers under a single string
 * preference key, and turns them into projects through the repository. Every read decodes that
 * string again. Each add or remove reads the whole list, changes it in memory and writes the full
 * encoded list back. A missing key reads as an empty list, and clearing removes the key.
 */
package com.ctc.media.domain.features.autoopen

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.interfaces.ProjectsRepository
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.sdk.projects.models.domain.Project

import java.util.concurrent.CancellationException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AutoOpenProjectsInteractorImpl(
    private val dataStore: DataStorePreference,
    private val projectsRepository: ProjectsRepository,
) : AutoOpenProjectsInteractor {

    override suspend fun getAutoOpenProjects(): CoroutineResult<List<Project>> =
        try {
            // Decoding errors from the stored JSON are thrown here and become a Failure below.
            val autoOpenProjectIds = getAutoOpenProjectsIds()
            // An empty ID list returns an empty success without calling the repository.
            val projectsInfo = if (autoOpenProjectIds.isEmpty()) {
                emptyList()
            } else {
                loadProjectInfo(autoOpenProjectIds)
            }
            CoroutineResult.Success(projectsInfo)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            CoroutineResult.Failure(ex)
        }

    private suspend fun getAutoOpenProjectsIds(): List<Int> {
        val autoOpenProjects =
            dataStore.getString(preferencesKey = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY))
        // An absent key gives an empty list; malformed JSON throws, and callers other than
        // getAutoOpenProjects let that exception escape.
        return autoOpenProjects?.let { Json.decodeFromString<List<Int>>(it) }
            ?: emptyList()
    }

    private suspend fun loadProjectInfo(projectIds: List<Int>): List<Project> {
        return projectsRepository.getProjects(projectIds.toIntArray())
    }

    override suspend fun isProjectsTrackAutoOpen(projectId: Int): Boolean {
        val autoOpenProjects = getAutoOpenProjectsIds()
        return autoOpenProjects.any { it == projectId }
    }

    override suspend fun setAutoOpenProject(projectId: Int) {
        val key = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY)
        val autoOpenProjects = dataStore.getString(preferencesKey = key)
            ?.let { Json.decodeFromString<List<Int>>(it) }
            ?: emptyList()
        // The ID is appended even when it is already stored, so [3] with 3 becomes [3, 3];
        // insertion order is kept.
        val newList = autoOpenProjects + listOf<Int>(projectId)

        dataStore.putString(
            value = Json.encodeToString(newList),
            preferencesKey = key
        )
    }

    override suspend fun removeAutoOpenProject(projectId: Int) {
        val key = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY)
        val autoOpenProjects = dataStore.getString(preferencesKey = key)
            ?.let { Json.decodeFromString<List<Int>>(it) }
            ?: emptyList()
        // Subtracting a set drops every occurrence, so [3, 5, 3] without 3 becomes [5]; an absent
        // ID leaves the list unchanged, but it is still written back.
        val newList = autoOpenProjects - listOf(projectId).toSet()

        dataStore.putString(
            value = Json.encodeToString(newList),
            preferencesKey = key
        )
    }

    override suspend fun clearStorage() {
        // Removing the key rather than storing an empty list makes later reads fall back to the
        // empty default.
        dataStore.removeKey(key = stringPreferencesKey(AUTO_OPEN_PROJECTS_KEY))
    }

    companion object {
        /**
         * The DataStorePreference extension uses the same key, so both clear the same entry.
         */
        const val AUTO_OPEN_PROJECTS_KEY = "AUTO_OPEN_PROJECTS"
    }
}
