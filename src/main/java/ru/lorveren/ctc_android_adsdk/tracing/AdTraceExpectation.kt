package ru.lorveren.ctc_android_adsdk.tracing

/**
 * Holds the same string as AdTraceOutcome.IMPRESSION, so the expected and actual outcome compare
 * equal.
 */
object AdTraceExpectation {
    /** Ожидаемый outcome impression-трассы. */
    const val IMPRESSION = "impression"
}
