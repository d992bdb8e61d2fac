/*
 * Reason codes stored under REASON when a document load fails; failureAttributes picks exactly one
 * per error, falling back to UNKNOWN.
 */
package ru.lorveren.ctc_android_adsdk.tracing

object AdTraceDocumentFailure {
    const val TIMEOUT = "timeout"

    const val HTTP_STATUS = "http_status"

    const val INVALID_URL = "invalid_url"

    const val INVALID_DOCUMENT = "invalid_document"

    const val NETWORK = "network"

    const val WRAPPER_DEPTH_EXCEEDED = "wrapper_depth_exceeded"

    const val UNKNOWN = "unknown"
}
