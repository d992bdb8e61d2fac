/*
 * Contract for paged project search: a query, page size and optional page token yield a wrapped,
 * nullable list of projects.
 */
package com.ctc.media.sdk.search

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

interface SearchDataSource{
    suspend fun searchProjects(query: String, pageSize: Int, nextPageToken: String?): NetworkModelDto<List<ProjectWithDetailsDto>?>
}
