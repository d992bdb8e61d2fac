/*
 * Sends a GET to the private search endpoint with the query, page size and optional page token as
 * query parameters. The request is encoded with UnitSerializer, and the reply is decoded as a
 * wrapped, nullable list of projects.
 */
@file:JvmName("SearchDataSourceKt")

package com.ctc.media.sdk.search

import com.ctc.media.sdk.auth.repository.UnitSerializer
import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.resources.StoriesOperation
import com.ctc.media.sdk.projects.models.dto.ProjectWithDetailsDto

import io.ktor.http.HttpMethod

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

internal suspend fun StoriesNetwork.search(
    query: String,
    pageSize: Int,
    nextPageToken: String?
) = StoriesOperation(
    origin = this,
    method = HttpMethod.Get,
    path = "/api/private/v1/search",
    queryParameters = buildMap {
        put("search_query", query)
        // A null token leaves page_token out entirely rather than sending it empty.
        if (nextPageToken != null) {
            put("page_token", nextPageToken)
        }
        // Page size travels as its decimal string, so 20 becomes "20".
        put("page_size", pageSize.toString())
    },
    requestEncoder = { UnitSerializer },
    responseDecoder = {
        NetworkModelDto.serializer(ListSerializer(ProjectWithDetailsDto.serializer()).nullable)
    }
).run().getOrThrow()
