package com.ctc.media.radar.core.api.runtime

import android.util.Log
import com.ctc.media.radar.core.api.interfaces.AdvertisingIdProvider
import com.ctc.media.radar.core.api.interfaces.RadarAdIdResult
import com.ctc.media.radar.core.api.interfaces.TAG
import com.ctc.media.radar.core.api.models.AdvertisingIdData

internal object AdvertisingIdResolver {

    /**
     * Resolves an advertising ID using a primary provider with fallback handling.
     *
     * Behavior:
     * - If [primaryProvider] is missing, logs a warning and falls back to [fallbackProvider].
     * - If the result indicates unsupported platform or the error is returned, logs a warning or
     *   an error and falls back to [fallbackProvider].
     *
     * @param primaryProvider Primary provider
     * @param fallbackProvider Fallback provider
     * @param unavailableMessage Warning message logged when platform is unsupported.
     *
     * @return [AdvertisingIdData] from platform services or fallback.
     */
    fun resolve(
        primaryProvider: AdvertisingIdProvider?,
        fallbackProvider: AdvertisingIdProvider,
        unavailableMessage: String
    ): AdvertisingIdData {
        // Only logs here; the request still goes ahead below using the fallback provider.
        if (primaryProvider == null) {
            Log.w(TAG, buildString {
                append("Radar SDK was not initialized. ")
                append("Fallback id will be used")
            })
        }

        // With no primary provider, the fallback provider answers directly, and on NotAvailable or
        // Failure it is asked a second time.
        return when (val result = (primaryProvider ?: fallbackProvider).getAdvertisingId()) {
            is RadarAdIdResult.Success -> {
                result.data
            }

            is RadarAdIdResult.NotAvailable -> {
                // Platform unsupported is expected on some devices, so it is logged as a warning,
                // not an error.
                Log.w(TAG, unavailableMessage)
                fallbackData(fallbackProvider)
            }

            is RadarAdIdResult.Failure -> {
                Log.e(TAG, buildString {
                    append("Advertising id request failed: ")
                    append("${result.error}. Fallback id will be used")
                })
                fallbackData(fallbackProvider)
            }
        }
    }

    /**
     * Unwraps the fallback result; a fallback that cannot produce a value is treated as a contract
     * breach and throws instead of returning an empty id.
     */
    private fun fallbackData(fallbackProvider: AdvertisingIdProvider): AdvertisingIdData {
        return fallbackProvider.getAdvertisingId().run {
            when (this) {
                is RadarAdIdResult.Success -> data
                is RadarAdIdResult.NotAvailable -> {
                    error("Fallback provider must always return a value")
                }

                is RadarAdIdResult.Failure -> {
                    // The provider's own error is rethrown unchanged, so the caller sees the
                    // original exception type.
                    throw error
                }
            }

        }
    }
}
