/*
 * Defines the data source behind the search interactor: paged project search, recommendations as
 * raw tile content, search history strings and removal of one history tag.
 */
package com.ctc.media.domain.features.search.repository

import androidx.paging.PagingData
import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.Project
import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    fun searchProjects(query: String): Flow<PagingData<Project>>
    suspend fun getRecommendations(): List<ContainerTileContent>
    suspend fun getSearchHistory(): List<String>
    suspend fun removeTagFromHistory(tag: String)
}
