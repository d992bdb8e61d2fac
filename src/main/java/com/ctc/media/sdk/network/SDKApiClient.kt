package com.ctc.media.sdk.network

import io.ktor.http.HttpMethod
import kotlinx.serialization.KSerializer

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
    suspend fun <Request, Response> executeOperation(
        method: HttpMethod,
        path: String,
        queryParameters: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        resourceForSend: Request? = null,
        requestSerializer: KSerializer<Request>? = null,
        responseSerializer: KSerializer<Response>
    ): Response
}
