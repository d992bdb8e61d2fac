package com.ctc.media.sdk.network

import io.ktor.http.HttpMethod
import kotlinx.serialization.serializer

/**
 * Reified type parameters let serializer<Response>() resolve the response serializer at the call
 * site, so callers never pass one; a type with no serializer fails at runtime.
 */
public suspend inline fun <reified Response> SDKApiClient.get(
    path: String,
    queryParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null,
): Response {
    return executeOperation(
        method = HttpMethod.Get,
        path = path,
        queryParameters = queryParameters,
        headers = headers,
        bodyResponseSerializer = serializer<Response>(),
    )
}

/**
 * A null resourceForSend passes no request serializer either, so the POST goes out without a body.
 */
public suspend inline fun <reified Request, reified Response> SDKApiClient.post(
    path: String,
    queryParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null,
    resourceForSend: Request? = null,
): Response {
    return executeOperation(
        method = HttpMethod.Post,
        path = path,
        queryParameters = queryParameters,
        headers = headers,
        resourceForSend = resourceForSend,
        bodyRequestSerializer = resourceForSend?.let { serializer<Request>() },
        bodyResponseSerializer = serializer<Response>(),
    )
}

/**
 * PUT follows the same body rules as post: a null resource sends no body.
 */
public suspend inline fun <reified Request, reified Response> SDKApiClient.put(
    path: String,
    queryParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null,
    resourceForSend: Request? = null,
): Response {
    return executeOperation(
        method = HttpMethod.Put,
        path = path,
        queryParameters = queryParameters,
        headers = headers,
        resourceForSend = resourceForSend,
        bodyRequestSerializer = resourceForSend?.let { serializer<Request>() },
        bodyResponseSerializer = serializer<Response>(),
    )
}

/**
 * PATCH follows the same body rules as post: a null resource sends no body.
 */
public suspend inline fun <reified Request, reified Response> SDKApiClient.patch(
    path: String,
    queryParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null,
    resourceForSend: Request? = null,
): Response {
    return executeOperation(
        method = HttpMethod.Patch,
        path = path,
        queryParameters = queryParameters,
        headers = headers,
        resourceForSend = resourceForSend,
        bodyRequestSerializer = resourceForSend?.let { serializer<Request>() },
        bodyResponseSerializer = serializer<Response>(),
    )
}
