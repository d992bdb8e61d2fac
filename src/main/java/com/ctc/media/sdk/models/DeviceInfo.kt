/*
 * Pairs a device's advertising service with its advertising identifier string.
 */
package com.ctc.media.sdk.models

data class DeviceInfo(
    val service: DeviceServices,
    val advertId: String
)
