/*
 * Turns ExoPlayer playback events and device state into the values a HorusScope reports. Player
 * and analytics callbacks overwrite or bump the mutable fields as they fire, while the getters
 * compute other values on demand from the player, the current media content and services resolved
 * through DI. Stream type, DRM and track id stay null or NO_DRM until setMediaContent supplies
 * content. Construction resets the bitrate holder and clears the stored event numbering.
 */
package com.ctc.media.stories_android.core.services.horus.scopes

import android.content.Context
import android.media.AudioManager
import android.media.MediaFormat
import android.util.Size

import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

import com.ctc.media.domain.features.analytics.horus.BitrateInfo
import com.ctc.media.domain.features.analytics.horus.HorusEventNumerator
import com.ctc.media.domain.features.analytics.horus.HorusScope
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore
import com.ctc.media.horus.models.DRM
import com.ctc.media.horus.models.NetworkType
import com.ctc.media.stories_android.core.services.DeviceIdProvider
import com.ctc.media.sdk.services.horus.VideoFrameMetadataListenerFixes

import kotlinx.coroutines.runBlocking

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on

import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

/**
 * Extracting [HorusScope] data from exoplayer
 */
class ExoplayerHorusScope(
    private val exoplayer: ExoPlayer,
    override val di: DI
) : HorusScope, AnalyticsListener, Player.Listener, VideoFrameMetadataListenerFixes, DIAware {
    private val context: Context by instance()
    private val userUIDDataStore: UserUIDDataStore by instance()

    // AudioManager is resolved in the scope of the application context
    private val audioManager: AudioManager by on(context).instance()
    override val horusEventNumerator: HorusEventNumerator by instance()
    private val connectivityRepository: ConnectivityRepository by instance()
    private val deviceIdProvider: DeviceIdProvider by instance()

    private var mediaContent: MediaContent? = null

    override var videoFrameSize: Size? = null
    override var showFrames: Int = 0
    override var droppedFrames: Int = 0
    override var bandwidth: Long = 0L
    override var host: String? = null
    override var videoFormat: String? = null
    override var audioFormat: String? = null
    override var bitrate: BitrateInfo? = null
    private var isLoaded = false
    override var streamingSession: String? = null

    /**
     * runBlocking blocks the calling thread until the data store returns the user id.
     */
    override val userId: String
        get() = runBlocking { userUIDDataStore.fetch() }

    // Returns the current event number and stores the incremented one
    override val eventNum: Int
        get() = runBlocking {
            // Each read uses up one number, so reading this property twice skips a value: a stored
            // 5 returns 5 and saves 6.
            val currentNum = horusEventNumerator.getEventNum()
            horusEventNumerator.saveEventNun(currentNum + 1)
            currentNum
        }

    /**
     * Whole seconds by integer division, so 12_345 ms becomes 12; a negative position turns into
     * null, but the elvis operator then yields 0, so callers get 0 rather than null.
     */
    override val position: Long?
        get() =
            (exoplayer.currentPosition / 1000).let {
                if (it < 0) null else it
            } ?: 0L

    /**
     * Float division keeps the fraction: 20_500 ms buffered minus 12_000 ms played gives 8.5
     * seconds buffered ahead.
     */
    override val readAhead: Float?
        get() =
            (exoplayer.bufferedPosition / 1000F) - (exoplayer.currentPosition / 1000F)

    /**
     * Drives streamChosen, drm and trackId; passing null makes them null, NO_DRM and null.
     */
    fun setMediaContent(mediaContent: MediaContent?) {
        this.mediaContent = mediaContent
    }

    override fun setStreamingSessionId(id: String?) {
        streamingSession = id
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoFrameSize = Size(videoSize.width, videoSize.height)
    }

    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        // Counts every frame about to be rendered; nothing in this class resets the count.
        showFrames++
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        // A format with a positive sample rate is taken as audio, otherwise a positive width means
        // video; copy leaves bitrate null if it was ever null, which is why init sets it.
        mediaLoadData.trackFormat?.let { format ->
            if (format.sampleRate > 0) {
                //is audio
                bitrate = bitrate?.copy(audio = format.bitrate)
            } else if (format.width > 0) {
                //is video
                bitrate = bitrate?.copy(video = format.bitrate)
            }
        }
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        // Replaces rather than adds, so only the count from the latest callback is kept.
        this.droppedFrames = droppedFrames
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Keeps only the most recent estimate, in bits per second.
        bandwidth = bitrateEstimate
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Host of the most recent completed load; the URI may have no host, leaving null.
        host = loadEventInfo.uri.host
    }

    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) {
        isLoaded = true
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && exoplayer.playWhenReady) {
            val video = exoplayer.videoFormat
            val audio = exoplayer.audioFormat
            videoFormat =
                "${video?.width}x${video?.height}@${video?.frameRate}"
            audioFormat =
                "${audio?.codecs}@${audio?.bitrate?.div(1000)}k (${audio?.sampleRate}Hz)"
        }
    }

    override val streamChosen: String?
        get() = streamAndDrmType.first

    override val drm: DRM
        get() = streamAndDrmType.second

    override val trackId: Int?
        get() = mediaContent?.trackId

    override val deviceId
        get() = deviceIdProvider.getDeviceId()

    override val networkType
        get() = connectivityRepository.connectionType

    override val volumeLvl: Double?
        get() = calculateVolumeLvl()

    override fun onClear() {
        // Blocks until the numerator has cleared its stored count.
        runBlocking {
            horusEventNumerator.clearEventsNum()
        }
    }

    /**
     * Only the two DRM media types name a stream and use Widevine; every other type, or no
     * content, reports null and NO_DRM.
     */
    private val streamAndDrmType: Pair<String?, DRM>
        get() =
            when (mediaContent?.mediaType) {
                MediaType.DASH_DRM -> "dash" to DRM.WIDEVINE
                MediaType.HLS_DRM -> "hls" to DRM.WIDEVINE
                else -> null to DRM.NO_DRM
            }

    private fun calculateVolumeLvl(): Double {
        val mStreamVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
        val mStreamVolumeMax =
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
        // Percent of the music stream's maximum: volume 6 of 15 gives 40.0.
        return (mStreamVolume / mStreamVolumeMax) * 100
    }

    init {
        // Must be non-null before any format change arrives, or onDownstreamFormatChanged never
        // records a bitrate.
        bitrate = BitrateInfo()
        // Resets the stored event numbering when a new scope is built.
        onClear()
    }
}
