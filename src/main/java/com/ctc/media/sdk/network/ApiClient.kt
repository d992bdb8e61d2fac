/*
 * Adapts SDKApiClient calls to a StoriesOperation on the given network and returns the decoded
 * response or throws its failure.
 */
package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesOperation
import io.ktor.http.HttpMethod
import kotlinx.serialization.KSerializer

class ApiClient(private val network: StoriesNetwork) : SDKApiClient {

    override suspend fun <Request, Response : Any> executeOperation(
        method: HttpMethod,
        path: String,
        queryParameters: Map<String, Any?>?,
        headers: Map<String, String>?,
        resourceForSend: Request?,
        requestSerializer: KSerializer<Request>?,
        responseSerializer: KSerializer<Response>
    ): Response {
        // Query entries with null values are dropped, so page to 1 and q to null sends only page.
        // The request serializer lambda throws IllegalStateException if it is invoked while null.
        return StoriesOperation(
            network,
            method,
            path,
            queryParameters?.mapNotNull { (name, value) -> value?.let { name to it } }?.toMap(),
            headers,
            resourceForSend,
            { requestSerializer ?: throw IllegalStateException("Request serializer is required") },
            { responseSerializer }
        ).run().getOrThrow().value
    }

}
