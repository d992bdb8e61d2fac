/*
 * Runs a network call so that any thrown error returns an empty-list model instead of propagating.
 */
package com.ctc.media.sdk.network

import com.ctc.media.sdk.models.NetworkModelDto

internal suspend fun <T> safeNetworkCall(request: suspend () -> NetworkModelDto<List<T>>): NetworkModelDto<List<T>> {
    // The fallback has an empty list and a null second field.
    val defNetworkModel = NetworkModelDto<List<T>>(emptyList(), null)
    return try {
        request.invoke()
    } catch (exception: Throwable) {
        defNetworkModel
    }
}
