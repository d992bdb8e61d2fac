/*
 * Reads the ANDROID_ID value from secure settings through the given ContentResolver; the lint
 * suppression covers reading a hardware identifier.
 */
package com.ctc.media.sdk.services

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.Settings

class DeviceIdProvider(private val contentResolver: ContentResolver) {
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
}
