/*
 * An analytics event is modelled as a name plus a flat string-to-string parameter map, with shared
 * key strings for that map gathered in one place. Implementations supply both properties, and the
 * companion constants give each key a single spelling for code that fills or reads the map, so
 * entries written in one place are found under the same key elsewhere.
 */
package com.ctc.media.horus.models

/**
 * Событие аналитики
 */
interface HorusEvent {
    /**
     * Имя события
     */
    val name: String

    /**
     * Переданные параметры
     */
    val parameters: Map<String, String>

    /**
     * Keys are compile-time constants, so they can be used in when branches and annotations; any
     * value stored under them must already be a String, because the map holds only strings.
     */
    companion object {
        const val KEY_MODULE = "module"
        const val KEY_VIDEO_FORMAT = "video_format"
        const val KEY_STREAM_CHOSEN = "stream_chosen"
        const val KEY_STREAM_HOSTNAME = "stream_hostname"
        const val KEY_BITRATE = "bitrate"
        const val KEY_STREAMING_SESSION_ID = "streaming_session_id"
        const val KEY_DEBUG_INFO = "debug_info"
        const val KEY_EVENT_NUM = "event_num"
        const val KEY_DEVICE_TIMESTAMP = "device_timestamp"
        const val KEY_TRACK_ID = "track_id"
        const val KEY_APP_NAME = "app_name"
        const val KEY_PLAYER_VERSION = "player_version"
        // KEY_APPM_DEVICE_ID and KEY_DEVICE_ID are distinct strings, so both identifiers can sit
        // in one map without overwriting each other.
        const val KEY_APPM_DEVICE_ID = "appm_device_id"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_DEVICE_TYPE = "device_type"
        const val KEY_DEVICE_MODEL = "device_model"
        const val KEY_DEVICE_OS = "device_os"
        const val KEY_DEVICE_TIMEZONE = "device_timezone"
        const val KEY_USER_ID = "user_id"
        const val KEY_VIDEO_POSITION = "video_position"
        const val KEY_VIDEO_TYPE = "video_type"
        const val KEY_BANDWIDTH = "bandwidth"
        const val KEY_VOLUME = "volume"
        const val KEY_DROPPED_FRAMES = "dropped_frames"
        const val KEY_FULLSCREEN = "fullscreen"
        const val KEY_AUDIO_FORMAT = "audio_format"
        const val KEY_AUDIO_RENDITION = "audio_rendition"
        const val KEY_SUBTITLES = "subtitles"
        const val KEY_NETWORK_TYPE = "network_type"
        const val KEY_VIDEOSESSION_ID = "videosession_id"
        const val KEY_READAHEAD = "readahead"
        const val KEY_DRM = "drm"
        const val KEY_DRM_SUPPORTED = "drm_supported"
        const val KEY_VIEWPORT_WIDTH = "viewport_width"
        const val KEY_VIEWPORT_HEIGHT = "viewport_height"
        const val KEY_SHOWN_FRAMES = "shown_frames"
        const val KEY_HACKS_DETECTED = "hacks_detected"
    }
}
