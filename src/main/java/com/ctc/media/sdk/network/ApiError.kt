package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesOperationException
import com.ctc.media.sdk.network.resources.StoriesRawResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Decodable error body that can also be thrown; details becomes the exception message.
 */
@Serializable
data class ApiError(
    val status: String?,
    val title: String,
    val details: String?,
    val code: Int?
) : Throwable(details) {
    override fun toString(): String {
        return "${super.toString()}($title)"
    }
}

/**
 * Получить ошибку из ответа при необходимости
 * @return null если статус ответа не 4xx/5xx, иначе объект ошибки
 */
fun StoriesRawResponse.getApiError(): ApiError? {
    // Only 4xx and 5xx statuses count as errors; any other status returns null before the body is
    // read.
    val statusCode = this.httpStatusCode.takeIf { it in 400..599 } ?: return null

    return runCatching {
        // A body that is not valid ApiErrors JSON, or has an empty errors list, falls back to the
        // generic message with the same status code.
        Json.decodeFromString(ApiErrors.serializer(), this.body.decodeToString())
    }.getOrNull()?.errors
        //код ошибки берётся из HTTP-статуса ответа
        ?.firstOrNull()?.copy(code = statusCode)
        ?: ApiError(status = statusCode.toString(), title = "Error: try again later", details = null, code = statusCode)
}

/**
 * Получить возможную ошибку из ответа сервера, которая пришла в [StoriesOperationException.cause]
 * @return объект ошибки для отображения на UI
 */
fun StoriesOperationException.getRealErrorMessage(): String {
    val realCause = this.cause

    if (realCause is ApiErrors)
        // Throws if the errors list is empty, because first() is used rather than firstOrNull().
        return realCause.errors.first().message ?: "Error: try again later"

    return "Error: try again later"
}

/**
 * Получить возможную ошибку из ответа сервера, которая пришла в [StoriesOperationException.cause]
 * @return объект возможной сетевой ошибки от бека
 */
fun StoriesOperationException.getApiError(): ApiError? {
    val realCause = this.cause

    // Returns null when the cause is missing or of any other type, including ApiErrors.
    return realCause as? ApiError
}

/**
 * Проверить что ошибка связана с проблемами сети
 * @return true если ошибка связана с проблемами сети, иначе false
 */
fun Throwable.isNoNetwork(): Boolean = this is UnknownHostException ||
        this.cause is UnknownHostException ||
        this is ConnectException ||
        this is SocketTimeoutException
