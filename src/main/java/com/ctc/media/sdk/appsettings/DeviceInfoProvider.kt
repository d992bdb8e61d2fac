/*
 * Declares a single suspending call that yields the device's DeviceInfo.
 */
package com.ctc.media.sdk.appsettings

import com.ctc.media.sdk.models.DeviceInfo

interface DeviceInfoProvider {
    suspend fun getDeviceInfo(): DeviceInfo
}
