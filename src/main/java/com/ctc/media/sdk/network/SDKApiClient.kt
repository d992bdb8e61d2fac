package com.ctc.media.sdk.network

import io.ktor.http.HttpMethod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * API взаимодействия с серверной частью непосредственно роуты Stories.
 */
public interface SDKApiClient {
    /**
     * Выполняет заданную операцию с использованием предоставленных параметров запроса и обработки ответа.
     *
     * @param method HTTP-метод запроса (например, [HttpMethod.Get], [HttpMethod.Post]).
     * @param path Путь к ресурсу API.
     * @param queryParameters Передача query-параметров в запрос. По умолчанию null.
     * @param headers Дополнительные заголовки. По умолчанию null.
     * @param resourceForSend Тело запроса типа [Request], если применимо (например, для POST/PUT). По умолчанию null.
     * @param requestSerializer Сериализатор для [Request]. По умолчанию null.
     * @param responseSerializer Сериализатор для ответа типа [Response].
     * @return Результат операции указанного типа [Response].
     */
    suspend fun <Request, Response : Any> executeOperation(
        method: HttpMethod,
        path: String,
        queryParameters: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        resourceForSend: Request? = null,
        requestSerializer: KSerializer<Request>? = null,
        responseSerializer: KSerializer<Response>
    ): Response
}

/**
 * Reified type parameters let serializer<Response>() resolve the response serializer at the call
 * site, so callers never pass one; a type with no serializer fails at runtime.
 */
public suspend inline fun <reified Response : Any> SDKApiClient.get(
    path: String,
    queryParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null,
): Response {
    return executeOperation<Unit, Response>(
        method = HttpMethod.Get,
        path = path,
        queryParameters = queryParameters,
        headers = headers,
        responseSerializer = serializer<Response>(),
    )
}

/**
 * A null resourceForSend passes no request serializer either, so the POST goes out without a body.
 */
public suspend inline fun <reified Request, reified Response : Any> SDKApiClient.post(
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
        requestSerializer = resourceForSend?.let { serializer<Request>() },
        responseSerializer = serializer<Response>(),
    )
}

/**
 * PUT follows the same body rules as post: a null resource sends no body.
 */
public suspend inline fun <reified Request, reified Response : Any> SDKApiClient.put(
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
        requestSerializer = resourceForSend?.let { serializer<Request>() },
        responseSerializer = serializer<Response>(),
    )
}

/**
 * PATCH follows the same body rules as post: a null resource sends no body.
 */
public suspend inline fun <reified Request, reified Response : Any> SDKApiClient.patch(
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
        requestSerializer = resourceForSend?.let { serializer<Request>() },
        responseSerializer = serializer<Response>(),
    )
}
