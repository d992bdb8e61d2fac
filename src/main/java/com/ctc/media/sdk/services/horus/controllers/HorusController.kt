/*
 * Reports user, ad and video errors as Horus events. Each public error method starts a coroutine
 * on the main dispatcher. That coroutine builds a HorusEventV2 from the values the HorusScope
 * holds at that moment and sends it through HorusService on the IO dispatcher. Send failures are
 * caught and logged, so callers never see them.
 */
package com.ctc.media.sdk.services.horus.controllers

import com.ctc.media.horus.models.FullscreenMode
import com.ctc.media.horus.models.HorusEventName
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.models.Module
import com.ctc.media.horus.models.VideoType
import com.ctc.media.sdk.services.horus.HorusScope
import com.ctc.media.sdk.services.horus.HorusService
import io.sentry.android.core.SentryLogcatAdapter
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class HorusController(
    private val service: HorusService,
    private val scope: HorusScope
) : CoroutineScope {

    companion object {
        private const val TAG = "HorusPlayerController"
    }

    /**
     * SupervisorJob lets one failed launch end without cancelling the other launches that share
     * this context.
     */
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Does nothing here; a subclass overrides it to release what it attached.
     */
    open fun onClear() {
    }

    /**
     * Has no backing field, so a read returns whatever the scope holds at that moment, including a
     * value set through the scope directly.
     */
    var streamingSessionId: String?
        get() = scope.streamingSession
        set(value) {
            scope.setStreamingSessionId(value)
        }

    fun onUserError(error: Throwable) {
        launch {
            sendEvent(HorusEventName.USER_ERROR, exception = error)
        }
    }

    fun adError(error: Throwable) {
        launch {
            sendEvent(HorusEventName.AD_ERROR, exception = error)
        }
    }

    fun videoError(error: Throwable) {
        launch {
            sendEvent(HorusEventName.VIDEO_ERROR, exception = error)
        }
    }

    /**
     * All three public callers keep the PLAYER and VIDEO defaults and differ only in the event
     * name.
     */
    private suspend fun sendEvent(
        name: HorusEventName,
        module: Module = Module.PLAYER,
        videoType: VideoType = VideoType.VIDEO,
        exception: Throwable
    ) {
        // With no session in the scope, a random UUID is made for this event alone and not stored,
        // so two such events get different ids. A missing frame size gives a 0 by 0 viewport.
        val event = HorusEventV2(
            name = name,
            userId = scope.userId,
            module = module,
            exception = exception,
            streamingSessionId = scope.streamingSession ?: UUID.randomUUID().toString(),
            trackId = scope.trackId,
            videoType = videoType,
            videoPosition = scope.position,
            viewPortSize = com.ctc.media.horus.models.Size(
                scope.videoFrameSize?.width ?: 0,
                scope.videoFrameSize?.height ?: 0
            ),
            fullscreenMode = FullscreenMode.YES,
            volume = scope.volumeLvl?.toInt(),
            streamChosen = scope.streamChosen,
            drm = scope.drm,
            bitrate = scope.bitrate?.total,
            bandWidth = scope.bandwidth.toInt(),
            readAhead = scope.readAhead,
            droppedFrames = scope.droppedFrames,
            shownFrames = scope.showFrames,
            videoFormat = scope.videoFormat,
            audioFormat = scope.audioFormat,
            streamHostName = scope.host,
            videoSessionId = scope.videoSessionId,
            networkType = scope.networkType,
            playerVersion = scope.playerVersion,
            deviceId = scope.deviceId,
            hacks = emptyList(),
            appMetricaDeviceId = null,
            horusEventNum = scope.eventNum,
            audioRendition = null,
            subtitles = null
        ) { }
        // The catch takes any Throwable, cancellation included, and logs the message, or "Unknown
        // error" when there is none.
        try {
            // Only the send moves to IO; the event is built on the main thread.
            withContext(Dispatchers.IO) {
                service.sendEvent(event)
            }
        } catch (e: Throwable) {
            SentryLogcatAdapter.e(TAG, e.message ?: "Unknown error")
        }
    }
}
