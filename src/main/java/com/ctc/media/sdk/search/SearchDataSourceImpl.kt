/*
 * Implements the search contract by delegating to the network client's search extension and
 * returning its value.
 */
package com.ctc.media.sdk.search

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

class SearchDataSourceImpl(
    private val networkClient: StoriesNetwork
) : SearchDataSource {

    override suspend fun searchProjects(
        query: String,
        pageSize: Int,
        nextPageToken: String?
    ): NetworkModelDto<List<ProjectWithDetailsDto>?> {
        // Arguments pass through unchanged, so the caller keeps the page token between pages.
        return networkClient.search(query, pageSize, nextPageToken).value
    }
}
