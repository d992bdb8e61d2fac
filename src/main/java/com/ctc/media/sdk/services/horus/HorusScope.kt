/*
 * Describes the player state that Horus events draw on: identity, session, playback metrics,
 * formats, network and DRM. Most metrics default to null or zero, so an implementation overrides
 * only what it can measure. Implementations also supply the event counter and a clear hook.
 */
package com.ctc.media.sdk.services.horus

import android.util.Size

import com.ctc.media.horus.models.DRM
import com.ctc.media.horus.models.NetworkType

import java.util.UUID

interface HorusScope {
    val userId: String
    val deviceId: String
    val streamingSession: String?
    val playerVersion: String

    /**
     * Sets the value that streamingSession reads back; null is accepted.
     */
    fun setStreamingSessionId(id: String?)

    /**
     * The default returns a new random UUID on every read, not a stable session id.
     */
    val videoSessionId: String
        get() = UUID.randomUUID().toString()

    val position: Long?
        get() = null

    /**
     * bitrate, videoFrameSize and horusEventNumerator have no default and must be
     * implemented.
     */
    val bitrate: BitrateInfo?

    val bandwidth: Long
        get() = 0L

    val droppedFrames: Int
        get() = 0

    val videoFormat: String?
        get() = null

    val audioFormat: String?
        get() = null

    val volumeLvl: Double?
        get() = null

    val showFrames: Int
        get() = 0

    val videoFrameSize: Size?

    val streamChosen: String?
        get() = null

    val trackId: Int?
        get() = null

    val readAhead: Float?
        get() = null

    val eventNum: Int
        get() = 0

    val networkType: NetworkType?
        get() = null

    val drm: DRM?
        get() = null

    val host: String?
        get() = null

    val horusEventNumerator: HorusEventNumerator

    /**
     * Declared to throw InterruptedException, so it may block, and callers must handle
     * interruption.
     */
    @Throws(InterruptedException::class)
    fun onClear()
}
