/*
 * Adapts SearchRepository for callers: paged search passes straight through, while recommendations
 * and history are wrapped in CoroutineResult so ordinary failures become Failure values and
 * cancellation still escapes.
 */
package com.ctc.media.domain.features.search.interactor

import androidx.paging.PagingData
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.search.repository.SearchRepository
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.projects.models.domain.Project
import com.ctc.media.sdk.projects.models.domain.ProjectDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class SearchInteractorImpl (
    private val searchRepository: SearchRepository
) : SearchInteractor {

    /**
     * Starts as an empty string; nothing in this class reads or writes it, so callers own its
     * updates and pass queries to the search themselves.
     */
    override val searchTextState = MutableStateFlow("")

    override fun searchProjectsWithPaging(query: String): Flow<PagingData<Project>> {
        return searchRepository.searchProjects(query)
    }

    override suspend fun getRecommendations(): CoroutineResult<List<Project>> {
        return try {
            CoroutineResult.Success(
                searchRepository.getRecommendations().map {
                    // Rebuilds each tile as a Project; a null description becomes an empty string
                    // and a null content type falls back to ContentType.AVOD.
                    Project(it.id, ProjectDetails(it.attributes.title, it.attributes.image, it.attributes.description ?: "", it.attributes.link, it.attributes.contentType ?: ContentType.AVOD))
                }
            )
        } catch (e: CancellationException) {
            // cancellation must propagate to the caller
            throw e
        } catch (e: Throwable) {
            CoroutineResult.Failure(e)
        }
    }

    override suspend fun getSearchHistory(): CoroutineResult<List<String>> {
        return try {
            CoroutineResult.Success(
                searchRepository.getSearchHistory()
            )
        } catch (e: CancellationException) {
            // cancellation must propagate to the caller
            throw e
        } catch (e: Throwable) {
            CoroutineResult.Failure(e)
        }
    }

    override suspend fun removeTagFromSearchHistory(tag: String) {
        // Not wrapped like the other calls, so any repository failure reaches the caller as a
        // thrown exception.
        searchRepository.removeTagFromHistory(tag)
    }

}
