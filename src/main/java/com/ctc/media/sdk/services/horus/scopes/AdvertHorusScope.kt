/*
 * Supplies the context fields a HorusScope reports for adverts, drawing the device id, app version
 * and event numerator from the DI container. Construction resets the numerator's event count, then
 * takes the given streaming session id, which setStreamingSessionId can later replace.
 */
package com.ctc.media.sdk.services.horus.scopes

import android.content.Context
import android.util.Size
import com.ctc.media.sdk.services.DeviceIdProvider
import com.ctc.media.sdk.services.horus.BitrateInfo
import com.ctc.media.sdk.services.horus.HorusEventNumerator
import com.ctc.media.sdk.services.horus.HorusScope
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class AdvertHorusScope(
    override val di: DI,
    val streamingSessionId: String? = null
) : DIAware, HorusScope {

    private val deviceIdProvider: DeviceIdProvider by instance()
    private val context: Context by instance()

    override val horusEventNumerator: HorusEventNumerator by instance()

    override var streamingSession: String? = null
        private set

    /**
     * The numerator is cleared before the session is set, so event numbering restarts with each
     * new scope.
     */
    init {
        onClear()
        streamingSession = streamingSessionId
    }

    override val userId
        get() = runBlocking { "Unknown UID" }

    override val playerVersion: String
        get() {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Joins version name and code with a space, e.g. "2.1 45".
            return packageInfo.versionName + " " + packageInfo.versionCode
        }

    override val deviceId get() = deviceIdProvider.getDeviceId()

    override var videoFrameSize: Size? = null
        private set

    override var bitrate: BitrateInfo? = null
        private set

    override fun onClear() {
        // Blocks the calling thread until clearing finishes.
        runBlocking { horusEventNumerator.clearEventsNum() }
    }

    override fun setStreamingSessionId(id: String?) {
        streamingSession = id
    }
}
