/*
 * Reads the platform's secure ANDROID_ID setting through the injected ContentResolver and returns
 * it as the device identifier.
 */
package com.ctc.media.stories_android.core.services

import android.content.ContentResolver
import android.provider.Settings

class DeviceIdProvider(
    private val contentResolver: ContentResolver
) {

    fun getDeviceId(): String {
        return Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}
