package com.ctc.media.data.core.network

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Unauthorized response that did not come from the token refresh request itself
val HttpResponse.refreshBarrier: Boolean
    get() = status == HttpStatusCode.Unauthorized && !call.request.url.segments.contains("refresh")
