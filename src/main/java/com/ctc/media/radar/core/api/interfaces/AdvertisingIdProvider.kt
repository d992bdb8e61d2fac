/*
 * Declares the single-method contract that supplies an advertising id result.
 */
package com.ctc.media.radar.core.api.interfaces

interface AdvertisingIdProvider {
    fun getAdvertisingId(): RadarAdIdResult
}
