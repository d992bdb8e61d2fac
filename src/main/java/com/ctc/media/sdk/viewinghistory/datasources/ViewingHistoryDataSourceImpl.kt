/*
 * Implements the data source by sending each call through a StoriesNetwork extension request and
 * returning the decoded body held in the response's value.
 */
package com.ctc.media.sdk.viewinghistory.datasources

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.viewinghistory.models.dto.ProjectProgressDto
import com.ctc.media.sdk.viewinghistory.models.dto.ViewingHistoryDto

class ViewingHistoryDataSourceImpl(val network: StoriesNetwork) : ViewingHistoryDataSource {

    override suspend fun getUserViewingHistory(nextPageToken: String?, queryParameters: Map<String, String>): NetworkModelDto<List<ViewingHistoryDto>> {
        return network.getUserViewingHistory(nextPageToken,queryParameters).value
    }

    override suspend fun sendTrackAsViewingHistory(
        projectId: Int,
        trackId: Int
    ): ProjectProgressDto {
        // Uses the project-progress variant of the PUT, so the caller receives a
        // ProjectProgressDto rather than an empty response.
        return network.sendTrackAsViewingHistoryWithProjectProgress(projectId, trackId).value
    }

    override suspend fun getUserViewingHistoryByProjectId(
        projectId: Int
    ): NetworkModelDto<List<ViewingHistoryDto>> {
        return network.getUserViewingHistoryByProjectId(projectId).value
    }
}
