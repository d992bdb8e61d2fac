/*
 * Kind strings for the ad span model: document, attempt, session, block and creative.
 */
package ru.lorveren.ctc_android_adsdk.tracing

/**
 * Kind'ы рекламной span-модели.
 */
object AdTraceKind {
    const val DOCUMENT = "ad_document"

    const val ATTEMPT = "ad_attempt"

    const val SESSION = "ad_session"

    const val BLOCK = "ad_block"

    const val CREATIVE = "ad_creative"
}
