package com.ctc.media.radar.core.api.interfaces

import com.ctc.media.radar.core.api.models.AdvertisingIdData

/**
 * Represents the result of requesting an advertising identifier.
 */
sealed interface RadarAdIdResult {

    /**
     * The advertising identifier was successfully resolved.
     */
    data class Success(
        val data: AdvertisingIdData
    ) : RadarAdIdResult

    /**
     * Manufacturer service is not available on this device. Fallback id is created by [AdvertisingIdProvider]
     */
    data object NotAvailable : RadarAdIdResult

    /**
     * Advertising id request failed due to technical or runtime error. Fallback id is created by [AdvertisingIdProvider]
     */
    data class Failure(
        val error: Throwable
    ) : RadarAdIdResult
}
