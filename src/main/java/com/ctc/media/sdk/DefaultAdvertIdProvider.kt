/*
 * Supplies the advertising ID by delegating to the radar library's fallback provider, and reports
 * itself under the service name FALLBACK.
 */
package com.ctc.media.sdk

import android.content.Context

import com.ctc.media.radar.core.api.providers.FallBackAdvertIdProvider

class DefaultAdvertIdProvider(context: Context): AdvertisingIdProvider {

    companion object {
        const val DI_TAG = "DefaultAdvertIdProvider"
    }

    val fallBackAdvertIdProvider: FallBackAdvertIdProvider =
        FallBackAdvertIdProvider(context)

    override val serviceName: String
        get() = "FALLBACK"

    override suspend fun getAdvertisingId(): String {
        // Unwraps the result's data field and returns only its id string.
        return fallBackAdvertIdProvider.getAdvertisingId().data.id
    }
}
