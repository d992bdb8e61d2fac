/*
 * Typed GET and POST helpers over SDKApiClient.executeOperation that decode each response as
 * NetworkModelDto<T>. Both are inline with a reified T, so the serializer for T is resolved at
 * each call site and wrapped in the NetworkModelDto serializer. The request body type is fixed to
 * Unit.
 */
package com.ctc.media.data.domain.endpoint

import com.ctc.media.sdk.models.NetworkModelDto
import com.ctc.media.sdk.network.SDKApiClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import kotlinx.serialization.serializer

class EndpointDataSource(val apiClient: SDKApiClient) {

    suspend inline fun <reified T : Any?> get(
        path: String,
        header: Map<String, String> = emptyMap(),
        query: Map<String, String?> = emptyMap(),
        noinline block: HttpRequestBuilder.() -> Unit = {},
    ): NetworkModelDto<T> {
        // A blank or whitespace-only path, such as " ", throws IllegalArgumentException before any
        // request is sent.
        if (path.isBlank()) throw IllegalArgumentException("Endpoint is empty")
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Get,
            path = path,
            responseSerializer = NetworkModelDto.serializer(serializer<T>()),
            queryParameters = query,
            headers = header,
        )
    }

    suspend inline fun <reified T : Any?> post(
        path: String,
        noinline block: HttpRequestBuilder.() -> Unit = {},
    ): NetworkModelDto<T> {
        return apiClient.executeOperation<Unit, _>(
            method = HttpMethod.Post,
            path = path,
            responseSerializer = NetworkModelDto.serializer(serializer<T>()),
            queryParameters = null,
            headers = null,
        )
    }
}
