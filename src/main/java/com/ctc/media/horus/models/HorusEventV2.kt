/*
 * Builds an analytics error event from an exception plus player, stream and device state. The
 * companion invoke takes typed values and flattens them into HorusEventParameters as strings or
 * numbers. It also builds a debug text from the exception's cause chain and a few stack frames,
 * adds device details and a timestamp, and passes the next event number back through a callback.
 * Only the event name and the parameter object are serialized, while parameters offers the
 * non-null entries as a plain string map.
 */
package com.ctc.media.horus.models

import android.os.Build
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Serializable
data class HorusEventV2(
    @SerialName("event_name") override val name: String,
    @SerialName("event_params") val horusParameters: HorusEventParameters

): HorusEvent {
    companion object {
        /**
         * Lets callers write HorusEventV2(...) with typed arguments, which resolves separately
         * from the two-field primary constructor that it calls at the end.
         */
        operator fun invoke(
            name: HorusEventName,
            userId: String,
            module: Module? = null,
            exception: Throwable,
            streamingSessionId: String? = null,
            trackId: Int? = null,
            videoType: VideoType,
            videoPosition: Long? = null,
            viewPortSize: Size<Int>? = null,
            fullscreenMode: FullscreenMode? = null,
            volume: Int? = null,
            streamChosen: String? = null,
            drm: DRM? = null,
            bitrate: Int? = null,
            bandWidth: Int? = null,
            readAhead: Float? = null,
            droppedFrames: Int? = null,
            shownFrames: Int? = null,
            videoFormat: String? = null,
            audioFormat: String? = null,
            streamHostName: String? = null,
            videoSessionId: String,
            networkType: NetworkType?,
            playerVersion: String,
            deviceId: String,
            hacks: List<Hacks>?,
            appMetricaDeviceId: String?,
            horusEventNum: Int,
            audioRendition: String?,
            subtitles: String?,
            horusEventNumberIncrementer: (Int) -> Unit
        ): HorusEventV2 {
            // rawOffset ignores daylight saving, and integer division drops the minutes, so UTC+3
            // gives 3, UTC+5:30 gives 5 and UTC-5 gives -5.
            val currentOffset = TimeZone.getDefault().rawOffset / 3600000
            // The value is padded to two characters, counting any sign, so 3 becomes "03", 0
            // becomes "00" and -5 stays "-5". A plus sign is added later only for positive
            // offsets.
            val zoneOffsetText = String.format(Locale.ROOT, "%02d", currentOffset)

            // The callback gets the next number before the event is built, while this event keeps
            // the number passed in: given 7, event_num is 7 and the callback receives 8.
            horusEventNumberIncrementer(horusEventNum + 1)
            // debug_info holds one line per throwable in the cause chain, outermost first, then a
            // "---" separator, then up to five stack frames, all joined with newlines.
            val detailsList = detailsList(exception).let {
                val result = it.toMutableList()

                val stackTrace: List<StackTraceElement> = exception.stackTrace.toList()

                val firstFiveFromFullStackTrace: List<StackTraceElement> = stackTrace.take(5)

                // Up to five frames of the innermost cause, as filtered by ourCodeOnly, are
                // preferred. The outer exception's own trace is used only when that list is empty,
                // which happens only when the root cause carries no frames.
                val firstFiveFromRootCauseOurCode: List<StackTraceElement> = ourCodeOnly(rootCause(exception)).take(5).takeIf { it.isNotEmpty() } ?: firstFiveFromFullStackTrace

                result.add("---")

                result.addAll(firstFiveFromRootCauseOurCode.map { stk -> stk.toString() })

                result
            }.joinToString("\n")

            return HorusEventV2(
                name = name.toString(),
                horusParameters = HorusEventParameters(
                    module = module?.toString(),
                    debug_info = detailsList,
                    user_uid = userId,
                    streaming_session_id = streamingSessionId,
                    track_id = trackId,
                    video_type = videoType.toString(),
                    video_position = videoPosition,
                    viewport_width = viewPortSize?.width,
                    viewport_height = viewPortSize?.height,
                    fullscreen = fullscreenMode?.toString(),
                    volume = volume,
                    stream_chosen = streamChosen,
                    drm = drm.toString(),
                    drm_supported = listOf(DRM.WIDEVINE.toString()),
                    bitrate = bitrate,
                    bandwidth = bandWidth,
                    readahead = readAhead,
                    dropped_frames = droppedFrames,
                    shown_frames = shownFrames,
                    video_format = videoFormat,
                    audio_format = audioFormat,
                    stream_hostname = streamHostName,
                    network_type = networkType.toString(),
                    player_version = playerVersion,
                    device_type = DeviceType.ANDROID.toString(),
                    device_os = "Android ${Build.VERSION.RELEASE}",
                    device_model = "${Build.MANUFACTURER} ${Build.MODEL}",
                    device_timezone = if (currentOffset > 0) "+$zoneOffsetText" else zoneOffsetText,
                    device_timestamp = DateTime.now().withZone(DateTimeZone.forID("Europe/Moscow")).millis,
                    device_id = deviceId,
                    hacks_detected = hacks?.map(Hacks::toString),
                    videosession_id = videoSessionId,
                    event_num = horusEventNum,
                    appm_device_id = appMetricaDeviceId,
                    audio_rendition = audioRendition,
                    subtitles = subtitles
                )
            )
        }
    }

    /**
     * This has no backing field, so it is computed on each read and is not serialized. Null-valued
     * entries are dropped first, which is why the non-null assertion cannot fail.
     */
    override val parameters: Map<String, String>
        get() = horusParameters.toMap().filterValues { it != null }.mapValues { (_, value) -> value!! }
}
