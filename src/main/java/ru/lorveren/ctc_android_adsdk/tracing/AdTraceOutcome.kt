/*
 * Three outcome values; IMPRESSION has the same text as AdTraceExpectation.IMPRESSION.
 */
package ru.lorveren.ctc_android_adsdk.tracing

/**
 * Outcome impression-трассы.
 */
object AdTraceOutcome {
    const val IMPRESSION = "impression"

    const val MISSED = "missed"

    const val WAIVED = "waived"
}
