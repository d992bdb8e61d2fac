/*
 * Declares the viewing-history operations the SDK relies on: paged history retrieval, marking a
 * track as viewed with progress returned, and history for one project.
 */
package com.ctc.media.sdk.viewinghistory.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.viewinghistory.models.dto.ProjectProgressDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto

interface ViewingHistoryDataSource {

    /**
     * queryParameters defaults to empty, so paging callers can pass just the token.
     */
    suspend fun getUserViewingHistory(
        nextPageToken: String?,
        queryParameters: Map<String, String> = emptyMap()
    ): NetworkModelDto<List<ViewingHistoryDto>>

    suspend fun sendTrackAsViewingHistory(
        projectId: Int,
        trackId: Int
    ): ProjectProgressDto

    suspend fun getUserViewingHistoryByProjectId(projectId: Int): NetworkModelDto<List<ViewingHistoryDto>>
}
