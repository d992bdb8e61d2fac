/*
 * Builds request headers: the app key when set, plus a Bearer session token only when hasAuth is
 * true and a session exists.
 */
package com.ctc.media.sdk

import io.ktor.http.HttpHeaders
import kotlinx.serialization.KSerializer

/**
 * Get auth headers
 */
internal fun StoriesSdk.authHeaders(serializer: KSerializer<*>, hasAuth: Boolean): Map<String, String> =
    buildMap {
        appKey?.let {
            put("X-HOSTAPP-Key", it)
        }

        if (hasAuth) {
            session?.let {
                put(HttpHeaders.Authorization, "Bearer ${it.accessToken}")
            }
        }
    }
