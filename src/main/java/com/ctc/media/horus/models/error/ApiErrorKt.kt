/*
 * Validates each HTTP response as a Ktor client plugin, turning statuses 400 to 599 other than 401
 * into exceptions. getApiError builds an ApiErrors from the response. A 503 becomes
 * HorusNotAvailableError with a retry delay, and other codes throw the ApiErrors itself.
 */
@file:JvmName("ApiErrorKt")

package com.ctc.media.horus.models.error

import io.ktor.client.call.body
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

internal val StatusValidatorPlugin = createClientPlugin(
    name = "StatusValidator"
) {
    onResponse { response ->
        if (response.status == HttpStatusCode.Unauthorized) {
            // A 401 returns without throwing, so the response reaches the caller unchanged.
            return@onResponse
        }

        response.getApiError()?.also { errors ->
            if (errors.code == HttpStatusCode.ServiceUnavailable.value.toString()) {
                // This 600000 ms fallback applies when Retry-After is absent, empty or
                // non-numeric; "120" gives 120000.
                val tenMinutes = 60 * 10 * 1000L
                // Retry-After is given in seconds
                val retryTime = response
                    .headers[HttpHeaders.RetryAfter]?.takeIf { it.isNotEmpty() }
                    ?.toLongOrNull()?.let { it * 1000L }
                    ?: tenMinutes
                throw HorusNotAvailableError(
                    message = response.status.toString(),
                    retryTime = retryTime
                )
            } else {
                throw errors
            }
        }
    }
}

suspend fun HttpResponse.getApiError(): ApiErrors? {
    if (status.value !in 400..599) return null
    val error = call.body<ApiError>()
    return ApiErrors(
        title = bodyAsText(),
        code = status.value.toString(),
        details = listOf(error)
    )

}
