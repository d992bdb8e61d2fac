package com.ctc.media.sdk.services.horus

import android.util.Size

import com.ctc.media.horus.models.DRM
import com.ctc.media.horus.models.NetworkType

import java.util.UUID

interface HorusScope {
    val userId: String
    val deviceId: String
    val streamingSession: String
    val playerVersion: String

    fun setStreamingSessionId(id: String)

    /**
     * The default returns a new random UUID on every call, not a stable session id.
     */
    fun getVideoSessionId(): String = UUID.randomUUID().toString()

    fun getPosition(): Long? = null

    /**
     * getBitrate, getVideoFrameSize and getHorusEventNumerator have no default and must be
     * implemented.
     */
    fun getBitrate(): BitrateInfo

    fun getBandwidth(): Long = 0L

    fun getDroppedFrames(): Int = 0

    fun getVideoFormat(): String? = null

    fun getAudioFormat(): String? = null

    fun getVolumeLvl(): Double? = null

    fun getShowFrames(): Int = 0

    fun getVideoFrameSize(): Size

    fun getStreamChosen(): String? = null

    fun getTrackId(): Int? = null

    fun getReadAhead(): Float? = null

    fun getEventNum(): Int = 0

    fun getNetworkType(): NetworkType? = null

    fun getDrm(): DRM? = null

    fun getHost(): String? = null

    fun getHorusEventNumerator(): HorusEventNumerator

    /**
     * Implementations may block and throw if the thread is interrupted.
     */
    @Throws(InterruptedException::class)
    fun onClear()
}
