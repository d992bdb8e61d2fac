/*
 * Reports player, ad and user errors as Horus analytics events. Each public error method launches
 * a coroutine on the main dispatcher, where sendEvent snapshots the current HorusScope state into
 * a HorusEventV2 and hands it to HorusService on the IO dispatcher. The SupervisorJob keeps one
 * failed send from cancelling the others, and send failures are logged to Sentry instead of being
 * rethrown. The streaming session id lives in the shared scope and is read back for every event.
 */
package com.ctc.media.stories_android.core.services.horus.controllers

import com.ctc.media.domain.features.analytics.horus.HorusScope
import com.ctc.media.domain.features.analytics.horus.HorusService
import com.ctc.media.horus.models.FullscreenMode
import com.ctc.media.horus.models.HorusEventName
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.models.Module
import com.ctc.media.horus.models.Size
import com.ctc.media.horus.models.VideoType

import io.sentry.android.core.SentryLogcatAdapter

import java.util.UUID

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

open class HorusController(
    override val di: DI,
    private val scope: HorusScope
) : DIAware,
    CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private val horusService: HorusService by instance()

    /**
     * Returns at once; the event is built later from whatever the scope holds when the launched
     * coroutine actually runs.
     */
    fun onUserError(error: Throwable) {
        launch {
            sendEvent(
                name = HorusEventName.USER_ERROR,
                exception = error
            )
        }
    }

    fun adError(error: Throwable) {
        launch {
            sendEvent(
                name = HorusEventName.AD_ERROR,
                exception = error
            )
        }
    }

    fun videoError(error: Throwable) {
        launch {
            sendEvent(
                name = HorusEventName.VIDEO_ERROR,
                exception = error
            )
        }
    }

    /**
     * Delegates to the scope, so every controller sharing that scope sees the same session id.
     */
    var streamingSessionId: String?
        get() = scope.streamingSession
        set(value) {
            scope.setStreamingSessionId(value)
        }

    private suspend fun sendEvent(
        name: HorusEventName,
        module: Module = Module.PLAYER,
        videoType: VideoType = VideoType.VIDEO,
        exception: Throwable
    ) {
        // Missing values fall back: a null session gets a fresh random UUID for this event only, a
        // null frame size becomes 0 by 0, and fullscreen is always reported as YES.
        val event = HorusEventV2(
            name,
            scope.userId,
            module,
            exception,
            scope.streamingSession ?: UUID.randomUUID().toString(),
            scope.trackId,
            videoType,
            scope.position,
            Size(
                scope.videoFrameSize?.width ?: 0,
                scope.videoFrameSize?.height ?: 0
            ),
            FullscreenMode.YES,
            scope.volumeLvl?.toInt(),
            scope.streamChosen,
            scope.drm,
            scope.bitrate?.total,
            scope.bandwidth.toInt(),
            scope.readAhead,
            scope.droppedFrames,
            scope.showFrames,
            scope.videoFormat,
            scope.audioFormat,
            scope.host,
            scope.videoSessionId,
            scope.networkType,
            scope.playerVersion,
            scope.deviceId,
            emptyList(),
            null,
            scope.eventNum,
            null,
            null
        ) { }
        // Catching Throwable also catches CancellationException, so a cancelled send is logged
        // here instead of propagating to the caller.
        try {
            withContext(Dispatchers.IO) {
                horusService.sendEvent(event)
            }
        } catch (e: Throwable) {
            SentryLogcatAdapter.e(TAG, e.message ?: "Unknown error")
        }
    }

    /**
     * Does nothing by default; subclasses override it to release whatever they attached.
     */
    open fun onClear() { /* override for scope destroy logic */
    }

    companion object {
        private const val TAG = "HorusPlayerController"
    }
}
