/*
 * Event name strings for trace points covering document requests, ad attempts, ad blocks, and
 * impressions that were tracked or missed.
 */
package ru.lorveren.ctc_android_adsdk.tracing

object AdTraceEvent {
    const val DOCUMENT_REQUEST_FAILED = "document_request_failed"

    const val DOCUMENT_LOADED = "document_loaded"

    const val ATTEMPT_FINISHED = "ad_attempt_finished"

    const val IMPRESSION_TRACKED = "impression_tracked"

    const val BLOCK_FINISHED = "ad_block_finished"

    const val IMPRESSION_MISSED = "impression_missed"
}
