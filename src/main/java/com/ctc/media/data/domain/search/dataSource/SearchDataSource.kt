/*
 * Contract for paged project search by query, page size and an optional next-page token.
 */
package com.ctc.media.data.domain.search.dataSource

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

interface SearchDataSource {
    suspend fun searchProjects(query: String, pageSize: Int, nextPageToken: String?): NetworkModelDto<List<ProjectWithDetailsDto>?>
}
