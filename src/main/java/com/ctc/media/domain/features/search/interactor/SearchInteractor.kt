/*
 * Declares the search operations offered to callers: paged project search, a shared mutable search
 * text, recommendations and history as CoroutineResult values, and removal of a history tag.
 */
package com.ctc.media.domain.features.search.interactor

import androidx.paging.PagingData
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface SearchInteractor {

    fun searchProjectsWithPaging(query: String): Flow<PagingData<Project>>

    val searchTextState: MutableStateFlow<String>

    suspend fun getRecommendations(): CoroutineResult<List<Project>>

    suspend fun getSearchHistory(): CoroutineResult<List<String>>

    suspend fun removeTagFromSearchHistory(tag: String)

}
