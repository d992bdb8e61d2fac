/*
 * RELEASED and both CANCELLED values use the same text as the ScopeStatus values in AdTraceStatus.
 * DOCUMENT_DISCARDED_BY_TIMEOUT matches the AdTraceKey constant of the same name.
 */
package ru.lorveren.ctc_android_adsdk.tracing

/**
 * Причины пропуска impression'а.
 */
object AdTraceMissCause {
    const val RELEASED = "released"

    const val CANCELLED_BY_HOST = "cancelled_by_host"

    const val CANCELLED_BY_USER = "cancelled_by_user"

    const val SDK_ERROR = "sdk_error"

    const val NO_SUPPORTED_MEDIA = "no_supported_media"

    const val ABANDONED = "abandoned"

    const val NOT_PLAYED = "not_played"

    const val PLAYBACK_ERROR = "playback_error"

    const val DOCUMENT_DISCARDED_BY_TIMEOUT = "document_discarded_by_timeout"
}
