package com.ctc.media.sdk.network

import com.ctc.media.sdk.network.resources.StoriesRawResponse
import io.ktor.client.call.save
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.request
import io.ktor.util.flattenEntries

internal suspend fun HttpResponse.asStories(): StoriesRawResponse {
    // Saving the call buffers the body in memory, so reading it here leaves the original response
    // usable.
    val savedResponse = call.save().response
    // The body is read once up front; the loader only hands out the cached bytes.
    val bytes = savedResponse.bodyAsBytes()

    // Status, URL and headers come from the live response; only the body comes from the saved
    // copy.
    return StoriesRawResponse(
        path = request.url.toString(),
        httpStatusCode = status.value,
        headers = headers.flattenEntries().toMap(),
        body = { bytes },
    )
}
