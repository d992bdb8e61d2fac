/*
 * Holds one playback analytics event's parameters and flattens them into a string-keyed map of
 * string values. The class is serializable with kotlinx.serialization, while toMap builds its own
 * key set with per-field conversions. Lists are JSON-encoded through the same library.
 */
package com.ctc.media.horus.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Property names match the snake_case keys, except that toMap publishes user_uid under the key
 * user_id. Non-null fields are those every event must carry, such as event_num and
 * device_timestamp.
 */
@Serializable
data class HorusEventParameters(
    val module: String?,
    val debug_info: String,
    val user_uid: String,
    val streaming_session_id: String?,
    val track_id: Int?,
    val video_type: String,
    val video_position: Long?,
    val viewport_width: Int?,
    val viewport_height: Int?,
    val fullscreen: String?,
    val volume: Int?,
    val stream_chosen: String?,
    val drm: String?,
    val drm_supported: List<String>,
    val bitrate: Int?,
    val bandwidth: Int?,
    val readahead: Float?,
    val dropped_frames: Int?,
    val shown_frames: Int?,
    val video_format: String?,
    val audio_format: String?,
    val stream_hostname: String?,
    val network_type: String?,
    val player_version: String,
    val device_type: String,
    val device_os: String?,
    val device_model: String?,
    val device_timezone: String?,
    val device_timestamp: Long,
    val device_id: String?,
    val hacks_detected: List<String>?,
    val videosession_id: String,
    val event_num: Int,
    val appm_device_id: String?,
    val audio_rendition: String?,
    val subtitles: String?
) {
    /**
     * Nullable numeric fields use toString on a nullable receiver, so a missing value becomes the
     * text "null" rather than a null entry: a null track_id maps to "null" and 42 maps to "42".
     * Nullable strings pass through as real nulls. drm_supported always becomes a JSON array
     * string, such as ["a","b"]. A null hacks_detected stays null.
     */
    fun toMap(): Map<String, String?> = mapOf(
        "module" to module,
        "debug_info" to debug_info,
        "user_id" to user_uid,
        "streaming_session_id" to streaming_session_id,
        "track_id" to track_id.toString(),
        "video_type" to video_type,
        "video_position" to video_position.toString(),
        "viewport_width" to viewport_width.toString(),
        "viewport_height" to viewport_height.toString(),
        "fullscreen" to fullscreen,
        "volume" to volume.toString(),
        "stream_chosen" to stream_chosen,
        "drm" to drm,
        "drm_supported" to Json.encodeToString(drm_supported),
        "bitrate" to bitrate.toString(),
        "bandwidth" to bandwidth.toString(),
        "readahead" to readahead.toString(),
        "dropped_frames" to dropped_frames.toString(),
        "shown_frames" to shown_frames.toString(),
        "video_format" to video_format,
        "audio_format" to audio_format,
        "stream_hostname" to stream_hostname,
        "network_type" to network_type,
        "player_version" to player_version,
        "device_type" to device_type,
        "device_os" to device_os,
        "device_model" to device_model,
        "device_timezone" to device_timezone,
        "device_timestamp" to device_timestamp.toString(),
        "device_id" to device_id,
        "hacks_detected" to hacks_detected?.let { Json.encodeToString(it) },
        "videosession_id" to videosession_id,
        "event_num" to event_num.toString(),
        "appm_device_id" to appm_device_id,
        "audio_rendition" to audio_rendition,
        "subtitles" to subtitles,
    )
}
