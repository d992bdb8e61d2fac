/*
 * Collects the device header values in one object. The fixed strings are computed once when the
 * object loads, the UUID is volatile and set from outside, and the device type is read from the
 * given context on each call.
 */
package com.ctc.media.stories_android.core.services.network

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.ctc.media.domain.BuildConfig

/** The device and build headers sent with every SDK request. */
object DeviceHeaders {
    val xAppVersion: String = BuildConfig.VERSION_NAME
    val xVersionBuild: String = BuildConfig.VERSION_CODE.toString()
    val xDeviceOs: String = "Android ${Build.VERSION.RELEASE}"

    /** Set once Mindbox hands out the device's UUID; the header is left out until then. */
    @Volatile
    var mindboxDeviceUuid: String? = null

    fun xDeviceType(context: Context): String {
        // The mask keeps only the screen-size bits. LARGE and XLARGE give "tablet"; SMALL, NORMAL
        // and UNDEFINED give "mobile".
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "mobile"
    }
}
