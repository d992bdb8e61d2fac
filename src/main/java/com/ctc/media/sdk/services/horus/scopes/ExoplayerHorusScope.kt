/*
 * Collects playback metrics from an ExoPlayer for a Horus reporting scope. Player, analytics and
 * frame-metadata callbacks overwrite the mutable fields: frame size, rendered-frame count,
 * bitrates, dropped frames, bandwidth, host and format strings. Computed properties instead read
 * live values from the player, the audio manager and the connectivity and device-id providers on
 * each access. The event counter lives in HorusEventNumerator: construction clears it, and every
 * read of eventNum consumes one number, blocking the calling thread. Stream and DRM values depend
 * on setMediaContent having been called.
 */
package com.ctc.media.sdk.services.horus.scopes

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
import com.ctc.media.horus.models.DRM
import com.ctc.media.horus.models.NetworkType
import com.ctc.media.sdk.services.ConnectivityRepository
import com.ctc.media.sdk.services.DeviceIdProvider
import com.ctc.media.sdk.services.horus.BitrateInfo
import com.ctc.media.sdk.services.horus.HorusEventNumerator
import com.ctc.media.sdk.services.horus.HorusScope
import com.ctc.media.sdk.services.horus.VideoFrameMetadataListenerFixes
import kotlinx.coroutines.runBlocking
import ru.lorveren.player_sdk.data.MediaContent
import ru.lorveren.player_sdk.data.MediaType

class ExoplayerHorusScope(
    private val exoplayer: ExoPlayer,
    private val context: Context,
    private val audioManager: AudioManager,
    override val horusEventNumerator: HorusEventNumerator,
    private val connectivityRepository: ConnectivityRepository,
    private val deviceIdProvider: DeviceIdProvider
) : HorusScope,
    AnalyticsListener, Player.Listener, VideoFrameMetadataListenerFixes {
    override var host: String? = null
    override var droppedFrames: Int = 0
    override var videoFrameSize: Size? = null
    override var bitrate: BitrateInfo? = BitrateInfo()
    override var videoFormat: String? = null
    override var audioFormat: String? = null
    override var showFrames: Int = 0
    override var streamingSession: String? = null
    override var bandwidth: Long = 0

    private var isLoaded = false

    /**
     * Every new scope clears the shared event counter, blocking the constructing thread until
     * clearEventsNum finishes.
     */
    init { onClear() }

    /**
     * Returns the same constant string on every read.
     */
    override val userId: String
        get() = runBlocking { "UnknowUID" }

    // Returns the current event number and stores the next one
    override val eventNum: Int
        get() = runBlocking {
            // The getter has a side effect, so two reads give consecutive numbers: with 5 stored,
            // the first read returns 5 and saves 6, and the next returns 6.
            horusEventNumerator.getEventNum().also {
                horusEventNumerator.saveEventNun(it + 1)
            }
        }

    override val position: Long?
        get() {
            // currentPosition is in milliseconds, so this is whole seconds: 12750 ms becomes 12. A
            // negative value becomes null and then 0, so the getter never actually returns null.
            val positionMillis = exoplayer.currentPosition / 1000
            val filteredPosition = when {
                positionMillis < 0 -> null
                else -> positionMillis
            }
            return filteredPosition ?: 0
        }

    override val readAhead: Float?
        get() {
            // Seconds of buffer ahead of the playhead: a buffered position of 30500 ms and a
            // current position of 12000 ms give 30.5 - 12.0 = 18.5.
            return exoplayer.bufferedPosition / 1000f - exoplayer.currentPosition / 1000F
        }

    override val streamChosen: String?
        get() = getStreamAndDrmType().first

    override val drm: DRM
        get() = getStreamAndDrmType().second

    override val trackId: Int?
        get() = mediaContent?.trackId

    override val deviceId: String
        get() = deviceIdProvider.getDeviceId()

    override val networkType: NetworkType?
        get() = connectivityRepository.connectionType

    private fun getStreamAndDrmType(): Pair<String?, DRM> {
        // Only the two DRM media types map to a stream name, both with Widevine. Any other type,
        // or no content at all, gives a null stream and NO_DRM.
        return when(mediaContent?.mediaType ?: null){
            MediaType.HLS_DRM -> "hls" to DRM.WIDEVINE
            MediaType.DASH_DRM-> "dash" to DRM.WIDEVINE
            else -> null to DRM.NO_DRM
        }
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
        showFrames++
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        mediaLoadData.trackFormat?.let { trackFormat ->
            when {
                // Sample rate is checked first, so a format with both a sample rate and a width
                // counts as audio, and one with neither is ignored. copy keeps the other side's
                // value, and a null bitrate stays null.
                trackFormat.sampleRate > 0 -> {
                    bitrate = bitrate?.copy(audio = trackFormat.bitrate)
                }
                trackFormat.width > 0 -> {
                    bitrate = bitrate?.copy(video = trackFormat.bitrate)
                }
            }
        }
    }

    /**
     * Each callback overwrites the count rather than adding to it.
     */
    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) { this.droppedFrames = droppedFrames }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) { bandwidth = bitrateEstimate }

    /**
     * Keeps only the host of the most recently completed load.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) { host = loadEventInfo.uri.host }

    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) { isLoaded = true }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Formats are captured only when ready and set to play, so a ready-but-paused player keeps
        // the previous strings.
        if (playbackState == Player.STATE_READY && exoplayer.playWhenReady) {
            val vf = exoplayer.videoFormat
            val af = exoplayer.audioFormat

            val vcodecs = "${vf?.width}x${vf?.height}@${vf?.frameRate}"
            // Bitrate is converted to kbps: codecs mp4a.40.2, 128000 bps and 48000 Hz give
            // "mp4a.40.2@128k (48000Hz)".
            val acodecs = "${af?.codecs}@${af?.bitrate.let { it?.div(1000) }}k (${af?.sampleRate}Hz)"

            videoFormat = vcodecs
            audioFormat = acodecs
        }
    }

    override val volumeLvl: Double?
        get() { return calculateVolumeLvl() }

    private fun calculateVolumeLvl(): Double {
        return with(audioManager) {
            getStreamVolume(AudioManager.STREAM_MUSIC) /
                    getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
        } * 100
    }

    override fun setStreamingSessionId(id: String?) {
        streamingSession = id
    }

    override fun onClear() {
        runBlocking {
            horusEventNumerator.clearEventsNum()
        }
    }

    // Application version name and version code
    override val playerVersion: String
        get() {
            // Name and code are joined by a space, for example "2.3.1 231".
            return context.packageManager.getPackageInfo(
                context.packageName, 0
            ).let { "${it.versionName} ${it.versionCode}" }
        }

    /**
     * Null until setMediaContent is called; trackId, streamChosen and drm all read it.
     */
    private var mediaContent: MediaContent? = null

    fun setMediaContent(mediaContent: MediaContent?) {
        this.mediaContent = mediaContent
    }
}
