/*
 * A Ktor client plugin that turns 4xx and 5xx responses into thrown ApiErrors, unless the response
 * is flagged by refreshBarrier. getApiError builds the error from the status, the raw body text
 * and a parsed ApiError when one can be read. The plugin throws that error, or a fixed
 * SequentialUnblockingError in its place for status 417.
 */
package com.ctc.media.data.core.network.plugins.statusvalidator

import com.ctc.media.data.core.network.refreshBarrier
import com.ctc.media.domain.core.errors.ApiError
import com.ctc.media.domain.core.errors.ApiErrors
import com.ctc.media.domain.core.errors.ApiFixedError
import io.ktor.client.call.body
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

val StatusValidatorPlugin: ClientPlugin<Unit> = createClientPlugin("StatusValidator") {
    onResponse { response ->
        if (response.refreshBarrier) return@onResponse
        response.getApiError()?.let { apiErrors ->
            if (apiErrors.code == HttpStatusCode.ExpectationFailed.value.toString()) {
                throw ApiFixedError.SequentialUnblockingError()
            } else throw apiErrors
        }
    }
}

// Null for non-error statuses; otherwise the status code, raw body and the parsed error if it could be read.
suspend fun HttpResponse.getApiError(): ApiErrors? {
    val statusCode = this.status.value
    if (statusCode !in 400..599) {
        return null
    }
    // A body that cannot be read as ApiError yields null here instead of failing, which leaves
    // details empty.
    val error = runCatching {
        this.call.body<ApiError?>()
    }.getOrNull()

    return ApiErrors(
        code = statusCode.toString(),
        title = this.bodyAsText(),
        details = listOfNotNull(error)
    )
}
