package com.ctc.media.domain.interfaces

/**
 * Provides the advertising id, service availability and the ad query parameter key.
 */
interface DeviceInfoRepository {
    val isServiceAvailable: Boolean
    suspend fun getAdvertisingId(): String
    val adQueryParamKey: String
}
