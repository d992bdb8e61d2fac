/*
 * Declares the viewing-history operations: a list read with optional query parameters, a paged
 * read, a lookup by project that can yield null, and recording a track, which returns its result
 * wrapped in a Result.
 */
package com.ctc.media.sdk.viewinghistory.repository

import androidx.paging.PagingData
import com.ctc.media.sdk.viewinghistory.models.domain.ProjectProgress
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistory
import kotlinx.coroutines.flow.Flow

interface UserViewingHistoryRepository {
    suspend fun getViewingHistory(queryParameters: Map<String, String> = emptyMap()): List<ViewingHistory>

    fun getViewingHistoryPaging(): Flow<PagingData<ViewingHistory>>

    suspend fun getViewingHistoryByProjectId(projectId: Int): ViewingHistory?

    suspend fun sendTrackAsViewingHistory(projectId: Int, trackId: Int): Result<ProjectProgress>
}
