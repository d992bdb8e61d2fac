/*
 * Runs the project search as one GET request through SDKApiClient. The query, the optional page
 * token and the page size go into query parameters, and the reply is decoded as a NetworkModelDto
 * whose payload is a nullable list of projects.
 */
package com.ctc.media.data.domain.search.dataSource.impl

import com.ctc.media.data.domain.search.dataSource.SearchDataSource
import kotlinx.serialization.serializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

internal class SearchDataSourceImpl(private val apiClient: SDKApiClient) : SearchDataSource {

    override suspend fun searchProjects(query: String, pageSize: Int, nextPageToken: String?): NetworkModelDto<List<ProjectWithDetailsDto>?> {
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = PATH,
            queryParameters = mutableMapOf(SEARCH_QUERY_KEY to query).apply {
                // The token is added only when it is non-null, so a first-page call sends just
                // search_query and page_size; for example, query "cat" with size 20 gives the map
                // {search_query=cat, page_size=20}.
                nextPageToken?.let { this[PAGE_TOKEN_KEY] = it }
                this[PAGE_SIZE_KEY] = pageSize.toString()
            },
            responseSerializer = NetworkModelDto.serializer(ListSerializer(ProjectWithDetailsDto.serializer()).nullable)
        )
    }

    companion object {
        private const val PATH = "/api/private/v1/search"
        private const val SEARCH_QUERY_KEY = "search_query"
        private const val PAGE_TOKEN_KEY = "page_token"
        private const val PAGE_SIZE_KEY = "page_size"
    }
}
