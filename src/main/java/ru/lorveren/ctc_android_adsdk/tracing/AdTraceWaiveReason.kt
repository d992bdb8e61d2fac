/*
 * Reasons an expected impression is waived rather than missed; DOCUMENT_REQUEST_FAILED has the
 * same text as the matching AdTraceEvent name.
 */
package ru.lorveren.ctc_android_adsdk.tracing

object AdTraceWaiveReason {
    const val NO_AD = "no_ad"

    const val NO_IMPRESSION_URLS = "no_impression_urls"

    const val IMPRESSION_NOT_APPLICABLE = "impression_not_applicable"

    const val UNWRAP_FAILED = "unwrap_failed"

    const val DOCUMENT_REQUEST_FAILED = "document_request_failed"
}
