/*
 * Describes the playback and device state that analytics events read. Most properties default to
 * null or zero, so an implementer must supply only userId, deviceId, streamingSession,
 * videoFrameSize, bitrate, horusEventNumerator, setStreamingSessionId and onClear.
 */
package com.ctc.media.domain.features.analytics.horus

import android.util.Size
import com.ctc.media.domain.BuildConfig
import com.ctc.media.horus.models.DRM
import com.ctc.media.horus.models.NetworkType
import java.util.UUID

interface HorusScope {
    val position: Long?
        get() = null

    val audioFormat: String?
        get() = null

    fun setStreamingSessionId(id: String?)

    val trackId: Int?
        get() = null

    val videoFormat: String?
        get() = null

    val bandwidth: Long
        get() = 0

    val readAhead: Float?
        get() = null

    /**
     * This is a getter, not a stored value: unless it is overridden, every read produces a
     * different random UUID.
     */
    val videoSessionId: String
        get() = UUID.randomUUID().toString()

    val host: String?
        get() = null

    val streamChosen: String?
        get() = null

    val userId: String

    val deviceId: String

    val droppedFrames: Int
        get() = 0

    val showFrames: Int
        get() = 0

    val eventNum: Int
        get() = 0


    /**
     * Combines fixed version text with the build's version code, and is evaluated on each read.
     */
    val playerVersion: String
        get() = "2.19.0 (${BuildConfig.VERSION_CODE})"

    val streamingSession: String?

    val videoFrameSize: Size?

    val drm: DRM?
        get() = null

    val networkType: NetworkType?
        get() = null

    val volumeLvl: Double?
        get() = null

    val bitrate: BitrateInfo?

    val horusEventNumerator: HorusEventNumerator

    /**
     * @throws InterruptedException
     * */
    @Throws(InterruptedException::class)
    fun onClear()
}
